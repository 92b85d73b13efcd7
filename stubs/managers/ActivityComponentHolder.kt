// Stand-in for Hilt's activity component manager under the name the shrunk build gave it. It is
// Hilt's own ActivityComponentManager; only its accessors are named as the activities call them.
package managers

import android.app.Activity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import handlers.StateHolder

class ActivityComponentHolder(activity: Activity, @Suppress("UNUSED_PARAMETER") kind: Int) : ActivityComponentManager(activity) {
    fun component(): Any = generatedComponent()

    fun stateHolder(): StateHolder = StateHolder(savedStateHandleHolder)
}
