/*
 * Keeps the result screen's controls in step with the player. It flips the sound toggle when play
 * state changes outside buffering. It enables the toggle and hides the loading indicator once the
 * player is ready or ended. It sizes the timeline slider and time text to the duration.
 */
package ui.result.support

import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import com.callevel.caldaza.ui.result.ResultFragment

internal class ResultPlayerListener(private val fragment: ResultFragment) :
    Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        with(fragment) {
            try {
                if (player.playbackState != Player.STATE_BUFFERING) {
                    // The check is inverted on each non-buffering change; the isPlaying argument
                    // itself is not read.
                    binding.soundToggle.isChecked = binding.soundToggle.isChecked.not()
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    override fun onPlaybackStateChanged(
        playbackState: Int
    ) {
        val isReady =
            (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED)
        fragment.binding.apply {
            soundToggle.isEnabled = isReady
            loadingIndicator.isVisible = !isReady
        }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        with(fragment) {
            try {
                // Duration stays C.TIME_UNSET until known. A duration of 12000 sets the slider to
                // 0..12000 and the text to formatDuration(12000).
                if (player.duration != C.TIME_UNSET) {
                    val duration = player.duration
                    binding.timelineSlider.apply {
                        valueFrom = 0f
                        valueTo = duration.toFloat()
                    }
                    binding.timeText.text = formatDuration(duration)
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // do nothing
    }
}
