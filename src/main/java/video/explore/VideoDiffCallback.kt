package video.explore

import androidx.recyclerview.widget.DiffUtil
import app.history.HistoryItem
import caldaza.model.VideoData as VideoItem

/**
 * Kind 0 compares [VideoItem]s, any other kind compares [HistoryItem]s.
 */
class VideoDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {
    /**
     * History items also compare the selected flag, so a change in selection alone makes this
     * return false.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> (oldItem as VideoItem).url == (newItem as VideoItem).url
            else -> (oldItem as HistoryItem).video.url == (newItem as HistoryItem).video.url &&
                    oldItem.selected == newItem.selected
        }
    }

    /**
     * Only ids are compared here, so selection has no effect on this check.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> (oldItem as VideoItem).id == (newItem as VideoItem).id
            else -> (oldItem as HistoryItem).video.id == (newItem as HistoryItem).video.id
        }
    }
}
