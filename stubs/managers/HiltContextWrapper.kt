// Stand-in for Hilt's fragment context wrapper under the name the shrunk build gave it (Hilt's own
// wrapper cannot be made outside its package): the fragment's context, whose layout inflater is
// cloned into it.
package managers

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

typealias FragmentContext = HiltContextWrapper

open class HiltContextWrapper(base: Context?, val fragment: Fragment) : ContextWrapper(base) {
    constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, fragment)

    private var inflater: LayoutInflater? = null

    override fun getSystemService(name: String): Any? {
        if (name != LAYOUT_INFLATER_SERVICE) return baseContext.getSystemService(name)
        return inflater ?: LayoutInflater.from(baseContext).cloneInContext(this).also { inflater = it }
    }
}
