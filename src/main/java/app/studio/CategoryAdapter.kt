/*
 * Shows tool categories as rows, each with a title, a view-all control that reports its category,
 * and a nested ToolAdapter list whose tool clicks pass straight up.
 */
package app.studio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import caldaza.model.Tool
import caldaza.model.ToolCategory

class CategoryAdapter(
    val onCategoryClick: (ToolCategory) -> Unit,
    val onToolClick: (Tool) -> Unit
) : ListAdapter<Any, CategoryViewHolder>(ItemDiffCallback.BY_CATEGORY_SIZE) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoryViewHolder {
        return CategoryViewHolder(this, inflateCategoryRow(parent))
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItem(position) as ToolCategory

        holder.binding.apply {
            viewAll.setOnClickListener {
                this@CategoryAdapter.onCategoryClick.invoke(category)
            }

            title.text = category.name

            (toolsList.adapter as ToolAdapter?) ?: run {
                // The nested adapter is created only on a holder's first bind and reused when the
                // row is rebound, and each bind then submits a copy of the category's tools.
                toolsList.adapter = ToolAdapter(this@CategoryAdapter.onToolClick)
            }
            (toolsList.adapter as ToolAdapter?)?.submitList(category.tools.toList())
        }
    }
}
