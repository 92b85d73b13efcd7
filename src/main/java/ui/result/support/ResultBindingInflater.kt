package ui.result.support

import android.view.LayoutInflater
import android.view.ViewGroup
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentResultBinding

internal object ResultBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentResultBinding {
    /**
     * Mirrors the generated inflate(inflater, parent, attachToParent). The parent must be non-null
     * when attaching, or !! throws.
     */
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): FragmentResultBinding {
        // Inflated unattached so that bind() receives the layout root itself, not the parent.
        val view = p0.inflate(R.layout.fragment_result, p1, false)
        if (p2) {
            p1!!.addView(view)
        }
        return FragmentResultBinding.bind(view)
    }
}
