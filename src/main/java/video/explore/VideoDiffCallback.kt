package video.explore

import P1.b_2
import app.history.HistoryItem
import caldaza.model.VideoItem

/**
 * Kind 0 compares [VideoItem]s, any other kind compares [HistoryItem]s.
 */
class VideoDiffCallback(val kind: Int) : b_2<Any>() {
    /**
     * History items also compare the selected flag, so a change in selection alone makes this
     * return false.
     */
    override fun a(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> (oldItem as VideoItem).url == (newItem as VideoItem).url
            else -> (oldItem as HistoryItem).video.url == (newItem as HistoryItem).video.url &&
                    oldItem.selected == newItem.selected
        }
    }

    /**
     * Only ids are compared here, so selection has no effect on this check.
     */
    override fun b(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> (oldItem as VideoItem).id == (newItem as VideoItem).id
            else -> (oldItem as HistoryItem).video.id == (newItem as HistoryItem).video.id
        }
    }
}
