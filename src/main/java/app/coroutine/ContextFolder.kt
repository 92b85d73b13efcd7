package app.coroutine

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Fold operations over coroutine context elements, chosen by type
class ContextFolder(val type: Int) : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? =
        when (type) {
            // Joins the element descriptions with ", "
            0 -> {
                // Example: "" with A gives "A", then "A" with B gives "A, B".
                val text = acc as String
                if (text.isEmpty()) element.toString() else "$text, $element"
            }
            // Adds the element, keeping the continuation interceptor outermost
            1 -> {
                val left = acc as CoroutineContext
                val removed = left.minusKey(element.key)
                // If the element's key was the only one present, the element alone is the result.
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        removed + element
                    } else {
                        val rest = removed.minusKey(ContinuationInterceptor)
                        if (rest === EmptyCoroutineContext) {
                            element + interceptor
                        } else {
                            rest + element + interceptor
                        }
                    }
                }
            }
            // Ignores the element and returns the accumulator unchanged.
            2 -> acc as Boolean
            3, 4 -> (acc as CoroutineContext).plus(element)
            5 -> (acc as Int) + 1
            // Counts thread context elements; a count of 0 keeps the element itself
            6 -> if (element is ThreadContextElement<*>) {
                // A non-Int accumulator counts as 1, so the first match after it yields 2.
                val count = acc as? Int ?: 1
                if (count == 0) element else count + 1
            } else {
                acc
            }
            // Finds the first thread context element
            7 -> (acc as ThreadContextElement<*>?) ?: (element as? ThreadContextElement<*>)
            else -> acc
        }
}
