/*
 * Holds the videos and start index, and builds one MediaItem per video from its url, in list
 * order.
 */
package ui.result.support

import android.net.Uri
import androidx.media3.common.MediaItem
import caldaza.model.VideoData

internal data class Playlist(
    val videos: List<VideoData>,
    val startIndex: Int,
) {

    val mediaItems: ArrayList<MediaItem> = ArrayList<MediaItem>(videos.size).apply {
        videos.forEach {
            this.add(MediaItem.fromUri(Uri.parse(it.url)))
        }
    }
}
