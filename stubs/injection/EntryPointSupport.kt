// Stand-in for Hilt's EntryPoints (and its get-context flag) under the name the shrunk build gave it.
package injection

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.flags.FragmentGetContextFix

object EntryPointSupport {
    @JvmStatic
    fun <T : Any> get(component: Any, entryPoint: Class<T>): T = EntryPoints.get(component, entryPoint)

    /** Hilt's FragmentGetContextFix flag, read from the app's entry point. */
    @JvmStatic
    fun isContextFixDisabled(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)
}
