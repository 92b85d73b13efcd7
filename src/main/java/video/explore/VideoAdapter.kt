/*
 * Shows VideoData items as clickable thumbnail cards in a RecyclerView. onBindViewHolder stores
 * each item on its VideoViewHolder, starts the thumbnail load and wires both callbacks. Attaching
 * a holder reloads the thumbnail from the stored item, while detaching or recycling it clears the
 * thumbnail.
 */
package video.explore

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.explore.GenerateCallback
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import app.ui.binding.FeedOptionsBinding
import caldaza.model.VideoData

class VideoAdapter(
    onExploreVideoClick: GenerateCallback,
    onExploreVideoTryClick: GenerateCallback
) : ListAdapter<Any, ViewHolder>(VideoDiffCallback(0)) {

    /**
     * Kept as fields so that each holder's click listeners can reach them through its adapter
     * reference.
     */
    val onVideoClick: (VideoData) -> Unit = onExploreVideoClick
    val onVideoTryClick: (VideoData) -> Unit = onExploreVideoTryClick

    /**
     * Items with the same aspect ratio share a view type, so RecyclerView only reuses a holder
     * among items of that ratio; a null item or a null ratio falls back to 0.
     */
    override fun getItemViewType(position: Int): Int {
        return (getItem(position) as VideoData?)?.aspectRatio?.ordinal ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every item must be a VideoData; any other type fails this cast.
        val video = getItem(position) as VideoData

        (holder as VideoViewHolder).apply {
            // Stored before loading so that onViewAttachedToWindow can reload this same item
            // later.
            this.video = video
            bindVideo(video)
            // Listeners are set again on every bind, so a reused holder always reports the item it
            // now shows.
            binding.thirdView.setOnClickListener {
                adapter.onVideoTryClick(video)
            }
            binding.root.setOnClickListener {
                adapter.onVideoClick(video)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates the item layout and binds its required child views by id
        val view = LayoutInflater.from(parent.context).inflate(2131558506, parent, false)
        // Holds the id being looked up, so the exception names the view that was absent: if the
        // shimmer is found but the thumbnail is not, it holds 2131362805 when the throw runs.
        var missingId = 2131362690
        val shimmer = ViewBindings.findChildViewById(view, 2131362690) as ShimmerFrameLayout?
        if (shimmer != null) {
            missingId = 2131362805
            val thumbnail = ViewBindings.findChildViewById(view, 2131362805) as ShapeableImageView?
            if (thumbnail != null) {
                missingId = 2131362834
                val button = ViewBindings.findChildViewById(view, 2131362834) as MaterialButton?
                if (button != null) {
                    val root = view as ConstraintLayout
                    val binding = FeedOptionsBinding(root, shimmer, thumbnail, button, 3)
                    return VideoViewHolder(this, binding)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Reloads the thumbnail from the stored video; onViewDetachedFromWindow and onViewRecycled drop it
     * again.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        val pos = (holder as VideoViewHolder).video
        holder.bindVideo(pos)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        (holder as VideoViewHolder).clearThumbnail()
    }

    override fun onViewRecycled(holder: ViewHolder) {
        (holder as VideoViewHolder).clearThumbnail()
    }
}
