package app.studio

import androidx.media3.exoplayer.ExoPlayer
import app.ui.binding.ActivityCropBinding
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import com.callevel.caldaza.R
import com.callevel.toggleicon.rounded.SoundOnOff
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/** ViewHolder that owns a single video player instance for one studio item. */
class VideoViewHolder(val adapter: VideoAdapter, val binding: ActivityCropBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until the first bind, and again after recycling.
     */
    var player: ExoPlayer? = null
}

// A featured video uses ActivityCropBinding's player form (variant 2).

/** A featured tool: title, looping preview with its sound toggle, and the button that opens it. */
internal fun inflateFeaturedItem(parent: ViewGroup): ActivityCropBinding {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.studio_featured_item, parent, false)
    return ActivityCropBinding(
        view as ConstraintLayout,
        view.findViewById<MaterialTextView>(R.id.featured_title)!!,
        view.findViewById<PlayerView>(R.id.featured_player)!!,
        view.findViewById<SoundOnOff>(R.id.featured_sound_toggle)!!,
        view.findViewById<MaterialButton>(R.id.featured_action_button)!!,
    )
}

val ActivityCropBinding.titleText: MaterialTextView get() = secondView as MaterialTextView
val ActivityCropBinding.playerView: PlayerView get() = thirdItem as PlayerView
val ActivityCropBinding.soundToggle: SoundOnOff get() = fourthView as SoundOnOff
val ActivityCropBinding.actionButton: MaterialButton get() = firstView as MaterialButton
