/*
 * Inflates the tool category detail layout and wraps its coordinator root, app bar, toolbar and
 * list in a FragmentToolCategoryDetailBinding. The root is attached to the container only when the
 * caller asks for it.
 */
package ui.studio.categorydetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.callevel.caldaza.R
import databinding.FragmentToolCategoryDetailBinding

object ToolCategoryDetailInflater {

    fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentToolCategoryDetailBinding {
        // Inflation never attaches by itself, so the root is added to the container at most once,
        // by the step below. When attachToRoot is true, container must not be null, or the !!
        // throws.
        val root = inflater.inflate(R.layout.fragment_tool_category_detail, container, false)
        if (attachToRoot) {
            container!!.addView(root)
        }
        // Each missing child view throws with its resource name, so no binding is built with an
        // absent view.
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(root, R.id.appBarLayout)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.appBarLayout)}")
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.toolbar)}")
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.recyclerView)}")
        return FragmentToolCategoryDetailBinding(root as CoordinatorLayout, appBarLayout, toolbar, recyclerView)
    }
}
