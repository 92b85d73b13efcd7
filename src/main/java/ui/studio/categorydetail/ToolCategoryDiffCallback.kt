package ui.studio.categorydetail

import androidx.recyclerview.widget.DiffUtil
import caldaza.model.Tool

object ToolCategoryDiffCallback : DiffUtil.ItemCallback<Tool>() {
    /**
     * Rows count as the same item when their videoUrl matches.
     */
    override fun areItemsTheSame(oldItem: Tool, newItem: Tool): Boolean = oldItem.videoUrl == newItem.videoUrl
    /**
     * Contents are compared by id alone, so other field changes do not trigger a rebind.
     */
    override fun areContentsTheSame(oldItem: Tool, newItem: Tool): Boolean = oldItem.id == newItem.id
}
