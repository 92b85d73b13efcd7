// Stand-in for Hilt's FragmentGetContextFix under the name the shrunk build gave it.
package contexts

import android.content.Context
import dagger.hilt.android.flags.FragmentGetContextFix

object ContextUtils {
    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)
}
