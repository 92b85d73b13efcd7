/*
 * Wraps a Source so that closing the body closes the source.
 */
package net.sydalor

import io.Source

data class SourceResponseBody(val source: Source) : AutoCloseable {
    override fun close() {
        source.close()
    }
}
