// Stand-in for Hilt's fragment component manager and context wrapper under the names the shrunk
// build gave them (the Hilt sheet bases); unwrap is ComponentManager's, see stubs/managers.
package app.hilt

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import managers.ComponentManager
import managers.HiltContextWrapper

class FragmentComponentManager(fragment: Fragment) : ComponentManager(fragment) {
    fun getComponent(): Any = generatedComponent()
}

class FragmentContextWrapper : HiltContextWrapper {
    constructor(base: Context?, fragment: Fragment) : super(base, fragment)

    constructor(inflater: LayoutInflater, fragment: Fragment) : super(inflater, fragment)
}
