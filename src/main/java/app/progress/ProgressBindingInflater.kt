/*
 * Inflates the progress layout and then checks its child views one after another. Each result of
 * ViewBindings.findChildViewById is cast and tested for null in turn, and the nesting means the first null stops the
 * chain. Because id is updated before each test, after a failure it holds that view's ID, and its
 * resource name goes into the thrown NullPointerException. When every test passes, a
 * FragmentProgressBinding is built from the root and five of the views. The others are only
 * required to be present.
 */
package app.progress

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import databinding.FragmentProgressBinding
import kotlin.Function3

/**
 * Inflates the progress screen layout and binds its required views.
 */
object ProgressBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentProgressBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentProgressBinding {
        // Inflates with attach set to false so the inflated view itself is returned rather than
        // the parent. Attaching is done separately below.
        val view = inflater.inflate(2131558494, parent, false)
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws.
            parent!!.addView(view)
        }
        // Tracks the view being looked up so a missing one can be reported.
        var id = 2131361933
        val appBar = ViewBindings.findChildViewById(view, 2131361933) as AppBarLayout?
        if (appBar != null) {
            id = 2131362148
            val button = ViewBindings.findChildViewById(view, 2131362148) as MaterialButton?
            if (button != null) {
                id = 2131362322
                // This card, like the views tested later without a variable, must be present but
                // is not kept in the binding.
                if ((ViewBindings.findChildViewById(view, 2131362322) as MaterialCardView?) != null) {
                    id = 2131362367
                    val indicator = ViewBindings.findChildViewById(view, 2131362367) as CircularProgressIndicator?
                    if (indicator != null) {
                        id = 2131362580
                        val textView = ViewBindings.findChildViewById(view, 2131362580) as MaterialTextView?
                        if (textView != null) {
                            id = 2131362581
                            if ((ViewBindings.findChildViewById(view, 2131362581) as MaterialTextView?) != null) {
                                id = 2131362634
                                if ((ViewBindings.findChildViewById(view, 2131362634) as ImageView?) != null) {
                                    id = 2131362635
                                    if ((ViewBindings.findChildViewById(view, 2131362635) as MaterialTextView?) != null) {
                                        id = 2131362815
                                        val toolbar = ViewBindings.findChildViewById(view, 2131362815) as MaterialToolbar?
                                        if (toolbar != null) {
                                            // The root is cast to ConstraintLayout, so a layout
                                            // with any other root throws ClassCastException.
                                            return FragmentProgressBinding(
                                                view as ConstraintLayout,
                                                appBar,
                                                button,
                                                indicator,
                                                textView,
                                                toolbar
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a test found null, so id names the view that was missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
