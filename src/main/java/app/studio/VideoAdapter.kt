package app.studio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.ListAdapter
import app.media.VideoCacheManager
import app.media.VideoCacheManager.Companion.buildDefaultPlayer
import com.callevel.caldaza.databinding.ActivityCropBinding
import feed.AdapterLifecycleObserver
import caldaza.model.Tool

/**
 * RecyclerView adapter for the studio video feed.
 *
 * Each holder shows a title, a video player surface, a sound toggle and an
 * action button. Players are created through a [VideoCacheManager].
 */
class VideoAdapter(
    val videoCache: VideoCacheManager,
    val onToolClick: StudioClickHandler
) :
    ListAdapter<Any, VideoViewHolder>(ItemDiffCallback.BY_ITEM) {

    /**
     * A holder leaves createdHolders only when recycled, and is not re-added if rebound.
     */
    val attachedHolders = mutableSetOf<VideoViewHolder>()
    val createdHolders = mutableSetOf<VideoViewHolder>()

    val viewModelCallback = AdapterLifecycleObserver(this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val itemBinding = ActivityCropBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val itemHolder = VideoViewHolder(this@VideoAdapter, itemBinding)
        createdHolders += itemHolder
        return itemHolder
    }

    override fun onViewAttachedToWindow(holder: VideoViewHolder) {
        holder.player?.y()
        attachedHolders += holder
    }

    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        holder.player?.l0(false)
        attachedHolders -= holder
    }

    /**
     * Clearing player makes the next bind build a fresh one.
     */
    override fun onViewRecycled(holder: VideoViewHolder) {
        createdHolders -= holder
        holder.player?.f0()
        holder.player = null
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // Every item in this adapter must be a Tool; anything else throws here.
        val item = getItem(position) as Tool
        val holderBinding = holder.binding
        holderBinding.titleText.text = item.name
        holderBinding.actionButton.setOnClickListener {
            onToolClick(item)
        }
        holderBinding.playerView.setOnClickListener {
            onToolClick(item)
        }
        holderBinding.soundToggle.setOnClickListener {
            // Switches between 0 and 1. Any volume above zero counts as unmuted, so 0.5 becomes 0.
            holder.player?.let { player -> player.volume = if (player.volume > 0f) 0f else 1f }
        }
        // Built once per holder lifetime. If buildDefaultPlayer returns null, the holder has no
        // player and the sound toggle does nothing.
        if (holder.player == null) {
            holder.player = videoCache.buildDefaultPlayer()?.apply { m0(1) }
        }
        val mediaItem = MediaItem.Builder().setUri(item.videoUrl).build()
        holder.player?.j(mediaItem)
        holder.player?.e0()
        holderBinding.playerView.setPlayer(holder.player)
    }
}
