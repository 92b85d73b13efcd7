/*
 * Tells DiffUtil whether two entries are the same item, by id, and whether that item's shown
 * content changed.
 */
package video.explore

import androidx.recyclerview.widget.DiffUtil
import app.history.HistoryItem
import caldaza.model.VideoData

/**
 * Kind 0 compares [VideoData]s, any other kind compares [HistoryItem]s.
 */
class VideoDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            // Only the url counts for contents: two VideoData with id 5 but different urls are the
            // same item with changed content, so the row is rebound.
            0 -> (oldItem as VideoData).url == (newItem as VideoData).url
            else -> (oldItem as HistoryItem).video.url == (newItem as HistoryItem).video.url &&
                    oldItem.selected == newItem.selected
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> (oldItem as VideoData).id == (newItem as VideoData).id
            else -> (oldItem as HistoryItem).video.id == (newItem as HistoryItem).video.id
        }
    }
}
