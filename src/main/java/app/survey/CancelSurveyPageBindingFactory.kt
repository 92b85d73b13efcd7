/*
 * Inflates one survey page layout and binds its list and its question text. It also checks that
 * two guidelines exist. If a required child is absent it throws a NullPointerException naming that
 * child's resource.
 */
package app.survey

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentCancelSurveyPageBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView

object CancelSurveyPageBindingFactory : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCancelSurveyPageBinding {
    public override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentCancelSurveyPageBinding {
        // Inflates without attaching, so the root is returned here; attaching is handled just
        // below and needs a non-null parent.
        val view = inflater.inflate(2131558478, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = 2131361930
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (recyclerView != null) {
            id = 2131362152
            // The guidelines are only checked for presence and are not stored in the binding.
            if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                id = 2131362593
                val textView = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                if (textView != null) {
                    id = 2131362735
                    if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                        // The root must be a ConstraintLayout, or the cast throws.
                        return FragmentCancelSurveyPageBinding(view as ConstraintLayout, recyclerView, textView)
                    }
                }
            }
        }
        // id holds the first lookup that failed, because each success moves it on to the next
        // child.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
