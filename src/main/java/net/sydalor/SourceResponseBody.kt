package net.sydalor

import okio.Source

/**
 * Closing the body closes the wrapped source, so use it with use {}.
 */
data class SourceResponseBody(val source: Source) : AutoCloseable {
    override fun close() {
        source.close()
    }
}
