/*
 * Inflates the history screen layout and collects its required child views into a
 * FragmentHistoryBinding. invoke inflates the layout without attaching it, adds the root to the
 * parent by hand when asked, and then hands the root to bind. bind looks up each view by ID and
 * throws a NullPointerException naming the missing resource when a lookup fails. Two lookups,
 * videosTitleText and emptyText, only check that the view exists and are not passed to the
 * binding. As a function object, it fits wherever a (LayoutInflater, ViewGroup?, Boolean) ->
 * FragmentHistoryBinding is expected.
 */
package app.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentHistoryBinding

object FragmentHistoryBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentHistoryBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentHistoryBinding {
        // With attachToRoot set to false, inflate returns the layout's own root rather than the
        // parent, so bind receives the right view. Attaching is then done separately below.
        val root = inflater.inflate(R.layout.fragment_history, parent, false)
        if (attachToParent) {
            // If attachToParent is true but parent is null, nothing is attached and a binding is
            // still returned.
            parent?.addView(root)
        }
        return bind(root)
    }

    private fun bind(root: View): FragmentHistoryBinding {
        val image =
            ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.image)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.image)}")
        val appBar =
            ViewBindings.findChildViewById<AppBarLayout>(root, R.id.appBar)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.appBar)}")
        // The result is discarded, so this lookup only fails fast when the layout lacks the view.
        ViewBindings.findChildViewById<MaterialTextView>(root, R.id.videosTitleText)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.videosTitleText)}")
        val emptyState =
            ViewBindings.findChildViewById<Group>(root, R.id.emptyState)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.emptyState)}")
        ViewBindings.findChildViewById<MaterialTextView>(root, R.id.emptyText)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.emptyText)}")
        val videosRecyclerView =
            ViewBindings.findChildViewById<RecyclerView>(root, R.id.videosRecyclerView)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.videosRecyclerView)}")
        val videosSwipeRefreshLayout =
            ViewBindings.findChildViewById<SwipeRefreshLayout>(root, R.id.videosSwipeRefreshLayout)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.videosSwipeRefreshLayout)}")
        // The layout ID history_toolbar is bound to the toolbar argument, so the ID and the
        // binding field have different names.
        val toolbar =
            ViewBindings.findChildViewById<MaterialToolbar>(root, R.id.history_toolbar)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.history_toolbar)}")
        // The cast throws a ClassCastException unless the layout root is a ConstraintLayout. The
        // arguments must stay in the binding constructor's order.
        return FragmentHistoryBinding(
            root as ConstraintLayout,
            image,
            appBar,
            emptyState,
            videosRecyclerView,
            videosSwipeRefreshLayout,
            toolbar
        )
    }
}
