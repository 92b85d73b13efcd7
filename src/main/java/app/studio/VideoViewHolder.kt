package app.studio

import F0.G_2
import androidx.recyclerview.widget.RecyclerView
import com.callevel.caldaza.databinding.ActivityCropBinding

/** ViewHolder that owns a single video player instance for one studio item. */
class VideoViewHolder(val adapter: VideoAdapter, val binding: ActivityCropBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until the first bind, and again after recycling.
     */
    var player: G_2? = null
}
