/*
 * Builds the binding for the manage-subscription screen: it inflates one layout, attaches it to
 * the parent only when asked, then looks up each required child view by id. Only the views the
 * binding keeps are passed to its constructor, but every lookup must succeed. The first missing
 * view stops the lookups, and a NullPointerException naming that view's resource is thrown.
 */
package app.subscription.manage

import databinding.ManageSubscriptionBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView

/**
 * Implementing the three-argument function type lets this object be passed wherever an inflate
 * lambda of that shape is expected.
 */
object ManageSubscriptionBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ManageSubscriptionBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ManageSubscriptionBinding {
        // Inflating with attach set to false makes inflate return the layout's own root rather
        // than the parent, so the binding gets its root view; attaching is done separately below.
        val view = inflater.inflate(2131558485, parent, false)
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or the !! throws a
            // NullPointerException.
            parent!!.addView(view)
        }
        // Id of the view being looked up; reported when that view is missing
        var id = 2131361865
        // Each lookup that returns null leaves the block through return@run, so id still holds the
        // id of the missing view when control reaches the throw below.
        run {
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131361933
            val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, id) ?: return@run
            id = 2131362083
            val dataViewGroup = ViewBindings.findChildViewById<Group>(view, id) ?: return@run
            id = 2131362152
            // Lookups whose result is not stored still make the binding fail if that view is
            // absent from the layout.
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131362369
            val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id) ?: return@run
            id = 2131362735
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131362746
            ViewBindings.findChildViewById<Barrier>(view, id) ?: return@run
            id = 2131362747
            val expiryText = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = 2131362748
            ViewBindings.findChildViewById<MaterialDivider>(view, id) ?: return@run
            id = 2131362749
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = 2131362750
            val planText = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = 2131362751
            ViewBindings.findChildViewById<Barrier>(view, id) ?: return@run
            id = 2131362752
            ViewBindings.findChildViewById<MaterialDivider>(view, id) ?: return@run
            id = 2131362753
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = 2131362754
            val statusText = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = 2131362755
            ViewBindings.findChildViewById<Barrier>(view, id) ?: return@run
            id = 2131362756
            ViewBindings.findChildViewById<MaterialDivider>(view, id) ?: return@run
            id = 2131362757
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
            id = 2131362815
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id) ?: return@run
            // This return leaves invoke itself, so the throw below runs only when a lookup failed;
            // the cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return ManageSubscriptionBinding(
                view as ConstraintLayout, actionButton, appBarLayout, dataViewGroup, progressIndicator,
                expiryText, planText, statusText, toolbar
            )
        }
        // For example, if the progress indicator is the first view missing, id still holds the
        // value assigned just before that lookup, so the message names that view's resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
