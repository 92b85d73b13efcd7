/*
 * Inflates the paywall layout and builds its view binding from child views found by id. Lookups
 * run in a fixed order inside a run block, and each one sets missingId first. The first view that
 * is absent ends the block early, and its id is named in the thrown exception. A binding is
 * returned only when every lookup succeeds.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import databinding.FragmentOnboardingPaywallBinding

object PaywallBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentOnboardingPaywallBinding> {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentOnboardingPaywallBinding {
        // Passing the parent lets the layout take its layout params, while attaching is done by
        // hand on the next lines.
        val rootView = inflater.inflate(R.layout.fragment_onboarding_paywall, container, false)
        if (attachToRoot) {
            // When attachToRoot is true the container must be non-null, or this throws
            // NullPointerException.
            container!!.addView(rootView)
        }
        // Id of the required view that is checked last; reported when it is missing
        var missingId = R.id.player_view
        run {
            val playerView = ViewBindings.findChildViewById(rootView, missingId) as PlayerView? ?: return@run
            missingId = R.id.close_button
            val closeButton = ViewBindings.findChildViewById(rootView, missingId) as MaterialButton? ?: return@run
            missingId = R.id.continue_button
            val continueButton = ViewBindings.findChildViewById(rootView, missingId) as MaterialButton? ?: return@run
            missingId = R.id.disclaimer_text
            // This view and the one in the final lookup are checked for presence only; neither is
            // passed to the binding.
            ViewBindings.findChildViewById(rootView, missingId) as MaterialTextView? ?: return@run
            missingId = R.id.paywall_related_group
            val relatedGroup = ViewBindings.findChildViewById(rootView, missingId) as Group? ?: return@run
            missingId = R.id.period_text
            val periodText = ViewBindings.findChildViewById(rootView, missingId) as MaterialTextView? ?: return@run
            missingId = R.id.price_text
            val priceText = ViewBindings.findChildViewById(rootView, missingId) as MaterialTextView? ?: return@run
            missingId = R.id.name_text
            val nameText = ViewBindings.findChildViewById(rootView, missingId) as MaterialTextView? ?: return@run
            missingId = R.id.restore_button
            val restoreButton = ViewBindings.findChildViewById(rootView, missingId) as MaterialButton? ?: return@run
            missingId = R.id.terms_link
            val termsLink = ViewBindings.findChildViewById(rootView, missingId) as MaterialTextView? ?: return@run
            missingId = R.id.agreement_notice_text
            val privacyButton = ViewBindings.findChildViewById<View>(rootView, missingId) as MaterialTextView? ?: return@run
            missingId = R.id.cancel_reminder_button
            ViewBindings.findChildViewById(rootView, missingId) as MaterialButton? ?: return@run
            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout; this return leaves invoke and skips the throw below.
            return FragmentOnboardingPaywallBinding(rootView as ConstraintLayout, playerView, closeButton, continueButton,
                relatedGroup, periodText, priceText, nameText, restoreButton, termsLink, privacyButton)
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/entry name of that id.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
