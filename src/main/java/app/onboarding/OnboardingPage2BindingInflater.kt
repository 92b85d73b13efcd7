/*
 * Inflates the second onboarding page layout and builds its binding from the player view and two
 * text views. Lookups run in the order player, description, title. missingId tracks the view being
 * looked up, so a failure reports the first absent one.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.databinding.FragmentOnboardingPage2Binding

object OnboardingPage2BindingInflater {
    // Inflates the page layout and binds its required child views
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingPage2Binding =
        inflate@{ inflater, parent, attachToParent ->
            val view: View = inflater.inflate(2131558488, parent, false)
            // Inflated detached so the parent supplies layout params, then added here. A null
            // parent with attachToParent true throws at the !!.
            if (attachToParent) {
                parent!!.addView(view)
            }
            // Id of the first required child that could not be found
            var missingId = 2131361961
            val playerView: PlayerView? = ViewBindings.findChildViewById(view, 2131361961)
            if (playerView != null) {
                missingId = 2131362092
                val description: MaterialTextView? = ViewBindings.findChildViewById(view, 2131362092)
                if (description != null) {
                    missingId = 2131362809
                    val title: MaterialTextView? = ViewBindings.findChildViewById(view, 2131362809)
                    if (title != null) {
                        return@inflate FragmentOnboardingPage2Binding(
                            view as ConstraintLayout,
                            playerView,
                            description,
                            title
                        )
                    }
                }
            }
            // Only reached on a failed lookup. If the player view is found but the description is
            // not, the message names the resource for 2131362092.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
}
