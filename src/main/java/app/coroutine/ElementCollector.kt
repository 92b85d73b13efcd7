/*
 * A fold callback that copies each context element into a shared array.
 */
package app.coroutine

import kotlin.Unit
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

internal class ElementCollector(
    val elements: Array<CoroutineContext?>,
    val index: Ref.IntRef
) : (Unit, CoroutineContext.Element) -> Unit {
    override fun invoke(unit: Unit, element: CoroutineContext.Element) {
        // Writes at the current index, then advances it, so the array needs a slot for every
        // element.
        elements[index.element++] = element
    }
}
