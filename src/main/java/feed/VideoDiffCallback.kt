/*
 * Lets the list diff treat two entries as the same item when their video URLs match, and as
 * unchanged when their ids match.
 */
package feed

import androidx.recyclerview.widget.DiffUtil
import caldaza.model.FeedVideo

object VideoDiffCallback: DiffUtil.ItemCallback<FeedVideo>() {
  override fun areItemsTheSame(oldItem: FeedVideo, newItem: FeedVideo): Boolean {
    return oldItem.video.url == newItem.video.url
  }

  override fun areContentsTheSame(oldItem: FeedVideo, newItem: FeedVideo): Boolean {
    return oldItem.id == newItem.id
  }

}
