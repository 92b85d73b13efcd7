// Stand-in for Hilt's Preconditions under the names the shrunk build gave it.
package preconditions

import dagger.hilt.internal.Preconditions

object Checks {
    @JvmStatic
    fun checkState(expression: Boolean, message: String, vararg args: Any?) = Preconditions.checkState(expression, message, *args)

    @JvmStatic
    fun checkArgument(expression: Boolean, message: String, vararg args: Any?) = Preconditions.checkArgument(expression, message, *args)
}

typealias PreconditionUtils = Checks
