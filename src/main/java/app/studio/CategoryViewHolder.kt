/*
 * Inflates a category row and wraps its root, title, view-all control and tool list in the
 * FeedOptionsBinding that the holder exposes to the adapter. The extension properties below read
 * the views back through firstView, secondView and thirdView, and their casts match the types
 * passed here.
 */
package app.studio

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FeedOptionsBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.callevel.caldaza.R
import com.google.android.material.textview.MaterialTextView

class CategoryViewHolder(
    private val adapter: CategoryAdapter,
    val binding: FeedOptionsBinding
) : RecyclerView.ViewHolder(binding.root) {

}

// A category row uses FeedOptionsBinding (variant 1).

/** A category row: its name, "view all" and the horizontal list of its tools. */
internal fun inflateCategoryRow(parent: ViewGroup): FeedOptionsBinding {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.studio_category_item, parent, false)
    // Each findViewById is forced with !!, so a layout lacking any of these ids throws while the
    // row is inflated.
    return FeedOptionsBinding(
        view as ConstraintLayout,
        view.findViewById<MaterialTextView>(R.id.category_title)!!,
        view.findViewById<View>(R.id.category_view_all)!!,
        view.findViewById<RecyclerView>(R.id.category_tools)!!,
        1,
    )
}

val FeedOptionsBinding.title: MaterialTextView get() = firstView as MaterialTextView
val FeedOptionsBinding.viewAll: View get() = secondView
val FeedOptionsBinding.toolsList: RecyclerView get() = thirdView as RecyclerView
