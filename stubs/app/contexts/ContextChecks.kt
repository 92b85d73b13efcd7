// Stand-in for Hilt's FragmentGetContextFix under the name the shrunk build gave it.
package app.contexts

import android.content.Context
import dagger.hilt.android.flags.FragmentGetContextFix

object ContextChecks {
    /** Whether a fragment keeps answering getContext() once it is detached. */
    @JvmStatic
    fun isHiltWrapper(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)
}
