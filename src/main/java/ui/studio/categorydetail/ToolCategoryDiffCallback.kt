package ui.studio.categorydetail

import androidx.recyclerview.widget.DiffUtil
import caldaza.model.Tool

object ToolCategoryDiffCallback : DiffUtil.ItemCallback<Tool>() {
    /**
     * Rows count as the same item when their videoUrl matches.
     */
    override fun areItemsTheSame(oldItem: Tool, newItem: Tool): Boolean = oldItem.videoUrl == newItem.videoUrl
    /**
     * Contents compare every field, so a tool whose shown fields change is rebound.
     */
    override fun areContentsTheSame(oldItem: Tool, newItem: Tool): Boolean = oldItem == newItem
}
