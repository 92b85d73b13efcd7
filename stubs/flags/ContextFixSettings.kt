// Stand-in for Hilt's FragmentGetContextFix under the name the shrunk build gave it.
package flags

import android.content.Context

object ContextFixSettings {
    @JvmStatic
    fun isDisabled(context: Context?): Boolean = contexts.ContextUtils.isGetContextFixDisabled(context)
}
