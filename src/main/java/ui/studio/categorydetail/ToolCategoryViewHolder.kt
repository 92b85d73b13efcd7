/*
 * Holds one tool card's binding and the adapter whose click callback the bound row calls.
 */
package ui.studio.categorydetail

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShimmerCardBinding

class ToolCategoryViewHolder(
    val adapter: ToolCategoryAdapter,
    val binding: ShimmerCardBinding,
) : RecyclerView.ViewHolder(binding.root)
