/*
 * Inflates the cancel-survey screen layout and binds its app bar, button, toolbar and pager. It
 * also checks that two guidelines exist. Its shape, a function of inflater, parent and attach
 * flag, lets it be passed wherever such a binding factory is expected. If any required child is
 * absent it throws a NullPointerException naming that child's resource.
 */
package app.survey

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager2.widget.ViewPager2
import app.databinding.FragmentCancelSurveyBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

object CancelSurveyBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCancelSurveyBinding {
    public override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentCancelSurveyBinding {
        // Inflates without attaching, so the root is returned here and attaching is done
        // separately below.
        val view = inflater.inflate(2131558477, parent, false)
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or the !! throws.
            parent!!.addView(view)
        }
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = 2131361933
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, id)
        if (appBar != null) {
            id = 2131362055
            val button = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (button != null) {
                id = 2131362152
                // The guidelines are only checked for presence; the binding does not keep them.
                if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                    id = 2131362735
                    if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                        id = 2131362815
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
                        if (toolbar != null) {
                            id = 2131362852
                            val pager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                            if (pager != null) {
                                // The root must be a ConstraintLayout, or the cast throws
                                // ClassCastException.
                                return FragmentCancelSurveyBinding(view as ConstraintLayout, appBar, button, toolbar, pager)
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed: if the app bar is found but the button is not, it
        // is the button's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
