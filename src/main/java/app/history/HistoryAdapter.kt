/*
 * Shows history videos in a RecyclerView, with items diffed by VideoDiffCallback(1). Each row
 * inflates history_item and wraps its card, thumbnail and progress indicator in an
 * ItemAnswerBinding. On bind, each item is cast to HistoryItem. The row's click and long-click
 * listeners reach the handlers stored on this adapter through holder.adapter. The card's checked
 * state mirrors the item's selection. The video status decides whether the row shows a spinner,
 * the thumbnail or a warning icon.
 */
package app.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import com.bumptech.glide.Glide
import com.callevel.caldaza.R
import app.ui.binding.ItemAnswerBinding
import video.explore.VideoDiffCallback
import caldaza.model.VideoStatus

/**
 * Items are typed Any, but onBindViewHolder casts each one to HistoryItem, so submitting any other
 * type fails at bind time.
 */
class HistoryAdapter(
    val onItemClick: VideoItemClickHandler,
    val onItemLongClick: VideoItemClickHandler
) : ListAdapter<Any, HistoryViewHolder>(VideoDiffCallback(1)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.history_item, parent, false)
        // The card is the root (variant 3); the thumbnail and the progress indicator are its views.
        val binding = ItemAnswerBinding(
            view as MaterialCardView,
            view.findViewById<ImageView>(R.id.image)!!,
            view.findViewById<View>(R.id.loadingProgressIndicator)!!,
            3
        )
        return HistoryViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        // Listeners are set again on every bind, so a recycled card always acts on its current
        // item rather than on an earlier one.
        val item = getItem(position) as HistoryItem
        with(holder.binding) {
            val image = firstView as ImageView
            val loadingProgressIndicator = secondView
            root.setOnClickListener { holder.adapter.onItemClick(item.video) }
            root.setOnLongClickListener(ItemLongClickListener(item, holder.adapter))
            (root as MaterialCardView).isChecked = item.selected
            // For example, a RUNNING video shows an empty image with a visible spinner, and a
            // SUCCEEDED video hides the spinner and loads its thumbnail.
            when (item.video.status) {
                VideoStatus.NONE,
                VideoStatus.SUBMITTED,
                VideoStatus.DREAMING,
                VideoStatus.RUNNING,
                VideoStatus.ENDED -> {
                    // Clearing the drawable matters because holders are recycled. Without it, a
                    // card that last showed a thumbnail would keep that thumbnail while still
                    // processing.
                    image.setImageDrawable(null)
                    loadingProgressIndicator.visibility = View.VISIBLE
                }

                VideoStatus.SUCCEEDED -> {
                    loadingProgressIndicator.visibility = View.GONE
                    // Glide.with(root) ties the request to the view's lifecycle. dontAnimate skips
                    // the crossfade when a recycled card is rebound.
                    Glide.with(root)
                        .load(item.video.thumbnail)
                        .dontAnimate()
                        .centerInside()
                        .centerCrop()
                        .into(image)
                }

                VideoStatus.FAILED,
                VideoStatus.EXPIRED -> {
                    // Failed or expired videos get the static warning icon instead of a thumbnail.
                    loadingProgressIndicator.visibility = View.GONE
                    Glide.with(root)
                        .load(R.drawable.ic_warning)
                        .centerInside()
                        .into(image)
                }
            }
        }
    }
}
