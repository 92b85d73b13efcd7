// Stand-in for Hilt's Preconditions under the name the shrunk build gave it (the Hilt sheet bases).
package app.checks

import dagger.hilt.internal.Preconditions

object Checks {
    @JvmStatic
    fun checkArgument(expression: Boolean, message: String) = Preconditions.checkArgument(expression, message)
}
