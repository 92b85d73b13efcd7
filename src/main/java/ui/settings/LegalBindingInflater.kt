/*
 * Inflates the legal layout into a LegalBinding, attaching the root to the parent only when asked,
 * and fails with the missing id's resource name when the WebView child is absent.
 */
package ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.callevel.caldaza.R
import app.ui.binding.LegalBinding

object LegalBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LegalBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LegalBinding {
        // The view is inflated unattached and then added by hand, so passing true for
        // attachToParent with a null parent throws.
        val view = inflater.inflate(R.layout.fragment_legal, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.document) as WebView?
        if (webView == null) {
            val missingId = view.resources.getResourceName(R.id.document)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        return LegalBinding(view as ConstraintLayout, webView)
    }
}
