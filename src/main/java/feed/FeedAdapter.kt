/*
 * Shows feed videos in a list where each view holder owns one media player. onCreateViewHolder
 * inflates the item layout, checks it and records the holder in createdHolders. onBindViewHolder
 * fills in text, like state and click handlers, and gives the holder a looping player for the
 * video's URL. Window attach and detach start and stop that player and keep attachedHolders
 * current, and recycling releases it. lifecycleObserver applies the same start, stop and release
 * steps to both sets when the lifecycle changes.
 */
package feed

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.databinding.VideoPagerItemBinding
import com.callevel.caldaza.ui.feed.ExpandableTextView
import com.callevel.caldaza.ui.feed.LikeButton
import app.media.VideoCacheManager
import app.media.VideoCacheManager.Companion.buildDefaultPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.callevel.caldaza.ui.feed.FeedFragment
import caldaza.model.FeedVideo

class FeedAdapter(val hasActiveSub: () -> Boolean, val videoCache: VideoCacheManager, val feedClickListener: Lazy<FeedFragment>) : ListAdapter<FeedVideo, VideoViewHolder>(VideoDiffCallback) {
    /**
     * Acts only once it is added to a Lifecycle, which this class does not do itself.
     */
    val lifecycleObserver = AdapterLifecycleObserver(this, 0)
    /**
     * Read only in onCreateViewHolder, so it must be set before holders are created; later changes
     * reach only newly created holders.
     */
    var bottomInset: Int = 0

    val attachedHolders = mutableSetOf<VideoViewHolder>()
    val createdHolders = mutableSetOf<VideoViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // the numbers are the item layout and the ids of its required views
        val view = LayoutInflater.from(parent.context).inflate(2131558508, parent, false)
        // Because it returns Nothing, each lookup can fall back with ?: and keep a non-null type.
        // A missing view aborts inflation with a NullPointerException that names the resource.
        fun missingView(id: Int): Nothing = throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        ViewBindings.findChildViewById(view, 2131361897) as Barrier? ?: missingView(2131361897)
        val likeButton = ViewBindings.findChildViewById(view, 2131362359) as LikeButton? ?: missingView(2131362359)
        val optionsButton = ViewBindings.findChildViewById(view, 2131362507) as MaterialButton? ?: missingView(2131362507)
        val playerView = ViewBindings.findChildViewById(view, 2131362554) as PlayerView? ?: missingView(2131362554)
        ViewBindings.findChildViewById(view, 2131362571) as ShapeableImageView? ?: missingView(2131362571)
        val prompt = ViewBindings.findChildViewById(view, 2131362584) as ExpandableTextView? ?: missingView(2131362584)
        val actionButton = ViewBindings.findChildViewById(view, 2131362683) as MaterialButton? ?: missingView(2131362683)
        val username = ViewBindings.findChildViewById(view, 2131362846) as MaterialTextView? ?: missingView(2131362846)
        val item = VideoPagerItemBinding(view as ConstraintLayout, likeButton, optionsButton, playerView, prompt, actionButton, username)
        val description = item.prompt as ExpandableTextView
        // The inset is added to the margin of the freshly inflated view, so a layout margin of 16
        // with an inset of 48 gives 64, applied once per view.
        description.layoutParams = (description.layoutParams as ViewGroup.MarginLayoutParams).apply { bottomMargin += bottomInset }
        item.optionsButton.layoutParams = (item.optionsButton.layoutParams as ViewGroup.MarginLayoutParams).apply { bottomMargin += bottomInset }
        val holder = VideoViewHolder(this, item)
        // Recorded here so onDestroy can release the player of every holder, including holders
        // that are no longer attached.
        createdHolders += holder
        return holder
    }
    /**
     * When the player is idle (STATE_IDLE), it gets the same calls as in onStart; otherwise only
     * play() runs.
     * The holder joins attachedHolders in both cases.
     */
    override fun onViewAttachedToWindow(holder: VideoViewHolder) { if (holder.player?.playbackState == Player.STATE_IDLE) { holder.player?.prepare(); holder.player?.playWhenReady = true } else holder.player?.play(); attachedHolders += holder }
    /**
     * Stops the player but keeps it, so reattaching the same holder reuses it; release happens
     * only on recycle or destroy.
     */
    override fun onViewDetachedFromWindow(holder: VideoViewHolder) { holder.player?.playWhenReady = false; holder.player?.stop(); attachedHolders -= holder }
    /**
     * The holder stays in createdHolders; the null player makes the next bind build a new one.
     */
    override fun onViewRecycled(holder: VideoViewHolder) { holder.player?.release(); holder.player = null }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = getItem(position)
        val adapter = holder.adapter; val binding = holder.binding
        val descriptionView = binding.prompt as ExpandableTextView
        val playerView = binding.playerView as PlayerView
        descriptionView.text = video.video.prompt
        binding.username.text = video.userName
        val likeButton = binding.likeButton as LikeButton
        likeButton.likeCount = video.likeCount
        likeButton.liked = video.isLikedByMe
        val expandable = binding.prompt as ExpandableTextView
        val shouldExpand = video.isExpanded
        // The view changes only when its state differs from the item's, so rebinding an unchanged
        // item does not call stateChangeListener again. For example, when isExpanded is true and
        // the view is collapsed, maxLines becomes Int.MAX_VALUE and the listener receives true.
        if (shouldExpand != expandable.expanded) {
            expandable.expanded = shouldExpand
            expandable.setMaxLines(if (shouldExpand) Int.MAX_VALUE else expandable.collapsedMaxLines)
            expandable.layoutParams = expandable.layoutParams!!.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            expandable.stateChangeListener?.invoke(expandable.expanded)
            expandable.requestLayout()
        }

        // The kind argument separates the handlers: 0 for the like button and 1 for the prompt,
        // and on the action listeners 1 for options and 0 for the action button.
        likeButton.setOnClickListener(VideoClickListener(holder, video, 0))
        (binding.optionsButton as MaterialButton).setOnClickListener(VideoActionClickListener(adapter, video, 1))
        (binding.actionButton as MaterialButton).setOnClickListener(VideoActionClickListener(adapter, video, 0))
        (binding.prompt as ExpandableTextView).setOnClickListener(VideoClickListener(holder, video, 1))
        (binding.root as ConstraintLayout).setOnTouchListener { _, event -> holder.gestureDetector.onTouchEvent(event) }

        // A player is built only when the holder has none, so rebinds keep the existing player. If
        // buildDefaultPlayer returns null, every later player call is skipped.
        if (holder.player == null) holder.player = adapter.videoCache.buildDefaultPlayer()?.also { it.repeatMode = Player.REPEAT_MODE_ONE }
        val url = video.video.url
        // A null URL still yields a MediaItem, with a null URI.
        val uri = if (url != null) Uri.parse(url) else null
        val mediaItem = MediaItem.Builder().setUri(uri).build()
        // Replaces the player's current item on every bind. Binding runs before attach, so
        // onViewAttachedToWindow then prepares it if it is idle.
        holder.player?.setMediaItem(mediaItem)
        playerView.setPlayer(holder.player)
        // Portrait videos get resize mode 4, all others 0.
        playerView.setResizeMode(if (video.isPortrait) 4 else 0)
    }
}
