/*
 * Polls the fragment's player every 200 ms while the scope is active. When the player is ready or
 * ended, a position that differs from lastPosition goes to the fragment's seekTo, but only if
 * isSeekEnabled. Each polled position is stored in lastPosition.
 */
package ui.result.support

import androidx.media3.common.Player
import com.callevel.caldaza.ui.result.ResultFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PlaybackPositionUpdater(private val fragment: ResultFragment) {

    suspend fun update(scope: CoroutineScope) {
        with(fragment) {
            while (scope.isActive) {
                try {
                    if (player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED) {
                        var currentPosition = player.currentPosition
                        val duration = player.duration
                        // Clamps the position to the duration, so position 5200 with duration 5000
                        // is handled as 5000.
                        if (currentPosition > duration) {
                            currentPosition = duration
                        }
                        if (lastPosition != currentPosition && isSeekEnabled) {
                            seekTo(currentPosition)
                        }
                        lastPosition = currentPosition
                    }
                } catch (e: Exception) {
                    // ignore
                }
                delay(200L)
            }
        }
    }
}
