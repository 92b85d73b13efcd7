/*
 * Inflates and binds the result layout as a function of inflater, parent and attach flag.
 */
package ui.result.support

import android.view.LayoutInflater
import android.view.ViewGroup
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentResultBinding

internal object ResultBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentResultBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentResultBinding {
        // The view is inflated detached and added by hand, so parent must be non-null whenever
        // attachToParent is true.
        val view = inflater.inflate(R.layout.fragment_result, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        return FragmentResultBinding.bind(view)
    }
}
