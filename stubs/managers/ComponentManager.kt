// Stand-in for Hilt's fragment component manager under the name the shrunk build gave it. It is
// Hilt's own FragmentComponentManager; only the component and the static lookups are named as the screens call them.
package managers

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

typealias FragmentComponentHolder = ComponentManager

open class ComponentManager(fragment: Fragment) : FragmentComponentManager(fragment) {
    fun component(): Any = generatedComponent()

    companion object {
        /** The activity a (possibly wrapped) context belongs to. */
        fun findActivity(context: Context?): Context = FragmentComponentManager.findActivity(context)

        @JvmStatic
        fun unwrap(context: Context?): Context = findActivity(context)
    }
}
