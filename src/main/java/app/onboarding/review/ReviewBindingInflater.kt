/*
 * Builds the review screen's binding from the fragment_review layout. The layout is inflated
 * unattached and then added to the parent only when requested. Seven child views are required and
 * checked one by one, and five of them plus the root go into the returned ReviewBinding.
 */
package app.onboarding.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import com.callevel.caldaza.utils.AutoScrollRecyclerView

object ReviewBindingInflater {
    fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ReviewBinding {
        // The layout is inflated with false so that root is always the inflated view itself,
        // whether or not it is attached afterwards.
        val root = inflater.inflate(
            R.layout.fragment_review,
            parent,
            false
        )
        if (attachToParent) {
            // When attachment is requested, parent must not be null or this throws
            // NullPointerException.
            parent!!.addView(root)
        }
        // Each lookup that finds nothing throws NullPointerException naming the missing id. The
        // checks run in this order, so only the first missing view is reported.
        val rvReviews = ViewBindings.findChildViewById(root as View, R.id.rvReviews) as AutoScrollRecyclerView?
        if (rvReviews == null) {
            val missingId = root.resources.getResourceName(R.id.rvReviews)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val btnContinue = ViewBindings.findChildViewById(root, R.id.btnContinue) as MaterialButton?
        if (btnContinue == null) {
            val missingId = root.resources.getResourceName(R.id.btnContinue)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val tvHeader = ViewBindings.findChildViewById(root, R.id.tvHeader) as MaterialTextView?
        if (tvHeader == null) {
            val missingId = root.resources.getResourceName(R.id.tvHeader)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val vEndFade = ViewBindings.findChildViewById(root, R.id.vEndFade) as ImageView?
        if (vEndFade == null) {
            val missingId = root.resources.getResourceName(R.id.vEndFade)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val vTopFade = ViewBindings.findChildViewById(root, R.id.vTopFade) as ImageView?
        if (vTopFade == null) {
            val missingId = root.resources.getResourceName(R.id.vTopFade)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val vTopFade2 = ViewBindings.findChildViewById(root, R.id.vTopFade2) as ImageView?
        if (vTopFade2 == null) {
            val missingId = root.resources.getResourceName(R.id.vTopFade2)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val rvReviews2 = ViewBindings.findChildViewById(root, R.id.rvReviews2) as AutoScrollRecyclerView?
        if (rvReviews2 == null) {
            val missingId = root.resources.getResourceName(R.id.rvReviews2)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The root must be a ConstraintLayout for this cast to succeed.
        return ReviewBinding(
            root as ConstraintLayout,
            rvReviews,
            btnContinue,
            vEndFade,
            rvReviews2
        )
    }
}
