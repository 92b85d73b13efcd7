package app.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.ItemAnswerBinding
import video.explore.PaywallItemClickListener
import video.explore.VideoDiffCallback
import caldaza.model.VideoStatus

class HistoryAdapter(
    val onItemClick: VideoItemClickHandler,
    val onItemLongClick: VideoItemClickHandler
) : ListAdapter<HistoryItem, HistoryViewHolder>(VideoDiffCallback(1)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = ItemAnswerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The holder keeps a reference back to this adapter for its click listeners.
        return HistoryViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            // Listeners are set on every bind because a recycled holder may now show a different
            // item.
            root.setOnClickListener(PaywallItemClickListener(holder.adapter, item, 1))
            root.setOnLongClickListener(ItemLongClickListener(item, holder.adapter))
            // The checked state mirrors the item's selection flag, so selection changes must go
            // through a new list.
            root.isChecked = item.selected
            when (item.video.status) {
                VideoStatus.NONE,
                VideoStatus.SUBMITTED,
                VideoStatus.DREAMING,
                VideoStatus.ENDED -> {
                    // Clears any thumbnail left behind by the item this recycled view showed
                    // before.
                    image.setImageDrawable(null)
                    loadingProgressIndicator.visibility = View.VISIBLE
                }

                VideoStatus.SUCCEEDED -> {
                    loadingProgressIndicator.visibility = View.GONE
                    Glide.with(root)
                        .load(item.video.thumbnail)
                        .f()
                        .k()
                        .b()
                        .into(image)
                }

                // Failed and expired videos both show the warning icon instead of a thumbnail.
                VideoStatus.FAILED,
                VideoStatus.EXPIRED -> {
                    loadingProgressIndicator.visibility = View.GONE
                    Glide.with(root)
                        .load(R.drawable.ic_warning)
                        .k()
                        .into(image)
                }
            }
        }
    }
}
