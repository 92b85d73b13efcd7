package ui.studio.categorydetail

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemToolBinding

/**
 * Keeps the adapter so the click listener built at bind time can reach it.
 */
class ToolCategoryViewHolder(
    val adapter: ToolCategoryAdapter,
    val binding: ItemToolBinding,
) : RecyclerView.ViewHolder(binding.root)
