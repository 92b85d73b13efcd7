/*
 * Builds the feed screen's binding from its layout, adding the root to the parent only on request
 * and requiring the recycler view to be present.
 */
package feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentFeedBinding

object FeedBindingInflater {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFeedBinding {
        val root = inflater.inflate(R.layout.fragment_feed, parent, false)
        // Inflation passes false so the root itself is returned. With attachToParent true and a
        // null parent, the !! throws.
        if (attachToParent) parent!!.addView(root)
        return FragmentFeedBinding(root as ConstraintLayout, ViewBindings.findChildViewById(root, R.id.feed_recycler) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.feed_recycler)}"))
    }
}
