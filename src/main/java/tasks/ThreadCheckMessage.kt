/*
 * Builds thread-check failure messages lazily, naming the thread that is current when invoke runs;
 * kind selects the wording, and any value other than 0 or 1 gives the not-main text.
 */
package tasks

import kotlin.jvm.internal.Lambda

internal class ThreadCheckMessage(arity: Int, private val kind: Int) : Lambda<String>(arity), () -> String {
    override fun invoke(): String =
        when (kind) {
            0 -> "Must be called on a background thread, was called on ${Thread.currentThread().name}."
            1 -> "Must be called on a blocking thread, was called on ${Thread.currentThread().name}."
            else -> "Must not be called on a main thread, was called on ${Thread.currentThread().name}."
        }

    /**
     * Shared instances for each wording, with arity 0 matching the no-argument function type.
     */
    companion object {
        val BACKGROUND = ThreadCheckMessage(0, 0)
        val BLOCKING = ThreadCheckMessage(0, 1)
        val NOT_MAIN = ThreadCheckMessage(0, 2)
    }
}
