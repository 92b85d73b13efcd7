/*
 * Inflates the splash layout into a FragmentSplashBinding, as a three-argument function that can
 * be passed wherever an inflate callback is expected. The layout is inflated detached and added to
 * the parent only when asked. Each required child is then checked for presence, and the binding
 * keeps only the root, the tagline and the progress indicator. A single shared instance is exposed
 * through the companion object.
 */
package splash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import databinding.FragmentSplashBinding
import androidx.viewbinding.ViewBindings

class SplashBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSplashBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentSplashBinding {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // and the later cast to ConstraintLayout relies on this.
        val rootView = inflater.inflate(R.layout.fragment_splash, parent, false)
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException before
            // any child is checked.
            parent!!.addView(rootView)
        }
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.cdLogo
        if ((ViewBindings.findChildViewById(rootView, R.id.cdLogo) as ShapeableImageView?) != null) {
            missingId = R.id.tvAppName
            if ((ViewBindings.findChildViewById(rootView, R.id.tvAppName) as MaterialTextView?) != null) {
                missingId = R.id.tvTagline
                // Only the tagline and the progress indicator are kept in variables, because the
                // binding's constructor takes just these two children besides the root; the other
                // children are only checked for presence.
                val tagline = ViewBindings.findChildViewById(rootView, R.id.tvTagline) as MaterialTextView?
                if (tagline != null) {
                    missingId = R.id.guidelineCenter
                    if ((ViewBindings.findChildViewById(rootView, R.id.guidelineCenter) as Guideline?) != null) {
                        missingId = R.id.progressBarOnboarding
                        val progress = ViewBindings.findChildViewById(rootView, R.id.progressBarOnboarding) as LinearProgressIndicator?
                        if (progress != null) {
                            missingId = R.id.statusBarSpacer
                            if ((ViewBindings.findChildViewById(rootView, R.id.statusBarSpacer) as Guideline?) != null) {
                                // Reached only when all six lookups succeed, and the cast requires
                                // the layout root to be a ConstraintLayout.
                                return FragmentSplashBinding(rootView as ConstraintLayout, tagline, progress)
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id set just before the failed lookup, so if cdLogo and tvAppName
        // exist but tvTagline does not, the message names tvTagline's resource.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * Single shared instance to pass as the inflate function.
         */
        val INSTANCE = SplashBindingInflater(
            3,
            FragmentSplashBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/callevel/caldaza/databinding/FragmentSplashBinding;",
            0,
        )
    }
}
