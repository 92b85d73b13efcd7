package app.studio

import androidx.recyclerview.widget.DiffUtil
import caldaza.model.Tool
import caldaza.model.ToolCategory

/**
 * A [DiffUtil.ItemCallback] whose comparison strategy is picked by [mode]:
 *
 * | Mode | Same item | Same contents |
 * |------|-----------|---------------|
 * | 0 | [Tool] equality | [Tool] equality |
 * | 1 | [Tool] `id` | [Tool] `videoUrl` |
 * | 2 | [ToolCategory] `id` | [ToolCategory] tool count |
 */
class ItemDiffCallback(val mode: Int) : DiffUtil.ItemCallback<Any>() {
    companion object {
        val BY_ITEM = ItemDiffCallback(0)
        val BY_URI = ItemDiffCallback(1)
        val BY_CATEGORY_SIZE = ItemDiffCallback(2)
    }

    /**
     * Any mode other than 0 or 1 uses the ToolCategory branch; an item of another type throws
     * ClassCastException.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (mode) {
        0 -> (oldItem as Tool) == (newItem as Tool)
        1 -> (oldItem as Tool).id == (newItem as Tool).id
        else -> (oldItem as ToolCategory).id == (newItem as ToolCategory).id
    }

    /**
     * Mode 1 treats a Tool with an unchanged videoUrl as unchanged. Mode 2 ignores edits that keep
     * the tool count.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (mode) {
        0 -> (oldItem as Tool) == (newItem as Tool)
        1 -> (oldItem as Tool).videoUrl == (newItem as Tool).videoUrl
        else -> (oldItem as ToolCategory).tools.size == (newItem as ToolCategory).tools.size
    }
}
