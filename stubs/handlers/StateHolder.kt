// Stand-in for Hilt's SavedStateHandleHolder under the name the shrunk build gave it: the
// activity's view model creation extras, handed on to Hilt's holder.
package handlers

import androidx.lifecycle.viewmodel.CreationExtras
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

class StateHolder(val holder: SavedStateHandleHolder) {
    private var stored: CreationExtras? = null

    /** Null while Hilt's holder has none; clearing it releases Hilt's holder too. */
    var extras: CreationExtras?
        get() = if (holder.isInvalid) null else stored
        set(value) {
            stored = value
            if (value == null) holder.clear() else holder.setExtras(value)
        }
}
