/*
 * Inflates the first onboarding page layout and builds its binding, checking that each required
 * child exists. Children are looked up in a fixed order, and missingId is advanced before each
 * lookup. When one is absent, the exception therefore names the first missing view's resource.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.callevel.typewriter.TypeWriterView
import com.callevel.caldaza.databinding.FragmentOnboardingPageBinding

object OnboardingPage1BindingInflater {
    // Inflates the page layout and binds its required child views
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingPageBinding =
        inflate@{ inflater, parent, attachToParent ->
            val view: View = inflater.inflate(2131558487, parent, false)
            // The view is inflated without attaching, so the parent only supplies layout params.
            // It is added here only when requested, and parent must then be non-null or the !!
            // throws.
            if (attachToParent) {
                parent!!.addView(view)
            }
            // Id of the first required child that could not be found
            var missingId = 2131361961
            val playerView: PlayerView? = ViewBindings.findChildViewById(view, 2131361961)
            if (playerView != null) {
                missingId = 2131362584
                val typeWriterView: TypeWriterView? = ViewBindings.findChildViewById(view, 2131362584)
                if (typeWriterView != null) {
                    missingId = 2131362589
                    val cardView: MaterialCardView? = ViewBindings.findChildViewById(view, 2131362589)
                    if (cardView != null) {
                        missingId = 2131362590
                        // The guideline and the text view are only checked for presence; neither
                        // is passed into the binding.
                        if (ViewBindings.findChildViewById<Guideline>(view, 2131362590) != null) {
                            missingId = 2131362591
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362591) != null) {
                                return@inflate FragmentOnboardingPageBinding(
                                    view as ConstraintLayout,
                                    playerView,
                                    typeWriterView,
                                    cardView
                                )
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup failed. For example, if the card view is absent,
            // missingId is 2131362589 and its resource name is reported.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
}
