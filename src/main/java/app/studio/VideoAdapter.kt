/*
 * Shows tools as looping video previews, each view holder owning at most one player. A holder's
 * player is built on its first bind, reused with a new media item on later binds, played when its
 * view attaches, paused on detach and released when the holder is recycled. The two holder sets
 * record which holders are currently created and which are attached to the window.
 */
package app.studio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.recyclerview.widget.ListAdapter
import app.media.VideoCacheManager
import app.media.VideoCacheManager.Companion.buildDefaultPlayer
import ui.clicks.ClickHandler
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

    val attachedHolders = mutableSetOf<VideoViewHolder>()
    val createdHolders = mutableSetOf<VideoViewHolder>()

    val lifecycleObserver = AdapterLifecycleObserver(this, 1)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val itemBinding = inflateFeaturedItem(parent)
        val itemHolder = VideoViewHolder(this@VideoAdapter, itemBinding)
        createdHolders += itemHolder
        return itemHolder
    }

    override fun onViewAttachedToWindow(holder: VideoViewHolder) {
        holder.player?.play()
        attachedHolders += holder
    }

    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        // Pauses rather than releases, so the prepared media survives and the attach handler can
        // resume it with play().
        holder.player?.playWhenReady = false
        attachedHolders -= holder
    }

    override fun onViewRecycled(holder: VideoViewHolder) {
        createdHolders -= holder
        holder.player?.release()
        // Clearing the reference makes the next bind build a new player instead of reusing the
        // released one.
        holder.player = null
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = getItem(position) as Tool
        val holderBinding = holder.binding
        holderBinding.titleText.text = item.name
        holderBinding.actionButton.setOnClickListener {
            onToolClick(item)
        }
        holderBinding.playerView.setOnClickListener {
            onToolClick(item)
        }
        holderBinding.soundToggle.setOnClickListener(ClickHandler(24, holder))
        // Build a player only when the holder has none; if none results, the player calls below
        // are skipped.
        if (holder.player == null) {
            holder.player = videoCache.buildDefaultPlayer()?.apply { repeatMode = Player.REPEAT_MODE_ONE }
        }
        val mediaItem = MediaItem.Builder().setUri(item.videoUrl).build()
        holder.player?.setMediaItem(mediaItem)
        holder.player?.prepare()
        holderBinding.playerView.setPlayer(holder.player)
    }
}
