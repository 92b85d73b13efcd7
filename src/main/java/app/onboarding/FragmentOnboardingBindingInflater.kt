/*
 * Builds the onboarding screen's view binding from its layout, checking that the continue button,
 * both guidelines and the pager exist before wrapping the root ConstraintLayout.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentOnboardingBinding

/**
 * Inflates without attaching and adds the root by hand afterwards; passing attachToParent as true
 * with a null parent throws at the non-null assertion.
 */
val FragmentOnboardingBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingBinding = { inflater, parent, attachToParent ->
    val root = inflater.inflate(R.layout.fragment_onboarding, parent, false)
    if (attachToParent) parent!!.addView(root)
    val btn = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btn_continue)
    val gEnd = ViewBindings.findChildViewById<Guideline>(root, R.id.guide_end)
    val pager = ViewBindings.findChildViewById<ViewPager2>(root, R.id.pager)
    val gStart = ViewBindings.findChildViewById<Guideline>(root, R.id.guide_start)
    if (btn == null || gEnd == null || pager == null || gStart == null) {
        // Checks run in declaration order, so the first missing view is the one reported: if both
        // pager and guide_start are absent, the message names the pager.
        val missingId =
            when {
                btn == null -> R.id.btn_continue
                gEnd == null -> R.id.guide_end
                pager == null -> R.id.pager
                else -> R.id.guide_start
            }
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }
    FragmentOnboardingBinding(root as ConstraintLayout, btn, pager)
}
