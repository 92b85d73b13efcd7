/*
 * Serializable holder for an array of coroutine contexts. After deserialization, readResolve swaps
 * the holder for one context built by adding the elements in array order onto
 * EmptyCoroutineContext.
 */
package app.coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CoroutineContextHolder(val elements: Array<out CoroutineContext>) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 0L
    }

    // Rebuilds the context from its serialized elements
    private fun readResolve(): Any =
        elements.fold<CoroutineContext, CoroutineContext>(EmptyCoroutineContext) { acc, element -> acc + element }
}
