/*
 * Handles one result-screen action per listener, chosen by the clickType codes in the companion.
 * Branches work through the fragment's selectedIndex, resultViewModel and player: they navigate,
 * call view-model actions, record analytics with viewModel.trackEvent, or drive playback. Any code
 * without its own branch, including CLICK_DELETE_VIDEO, falls to the else branch, which asks for
 * confirmation before deleting.
 */
package ui.result.support

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.media.viewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.result.ResultFragment
import kotlinx.coroutines.launch
import analytics.AnalyticsEvent
import util.IntentHelper

internal class ResultClickListener(
    private val fragment: ResultFragment,
    private val clickType: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            when(clickType) {
                CLICK_REPORT_VIDEO -> {
                    val videoId = resultViewModel.videoId
                    findNavController().navigate(ReportVideoDirections(videoId))
                }
                CLICK_PUBLISH_VIDEO -> {
                    resultViewModel.publishVideo()
                }
                CLICK_COPY_PROMPT -> {
                    val model = resultViewModel
                    // Uses the selected video, the one on screen. It copies an empty
                    // string when nothing matches or the prompt is null.
                    val video = model.getVideoAt(selectedIndex).getOrNull()
                    IntentHelper.copyText(this, video?.prompt.orEmpty())
                }
                CLICK_CREATE_NEW -> {
                    findNavController().popBackStack()
                }
                CLICK_SHARE_VIDEO -> {
                    viewModel.trackEvent(AnalyticsEvent.ShareVideoClick)
                    // The event is tracked before the lookup, so the click is counted even when
                    // getVideoAt fails and nothing is shared.
                    resultViewModel.getVideoAt(selectedIndex).onSuccess { video ->
                        lifecycleScope.launch { shareVideo(video) }
                    }
                }
                CLICK_DOWNLOAD_VIDEO -> {
                    viewModel.trackEvent(AnalyticsEvent.DownloadVideoClick)
                    resultViewModel.getVideoAt(selectedIndex).onSuccess { video ->
                        lifecycleScope.launch { downloadVideo(video) }
                    }
                }
                CLICK_TOGGLE_PLAYBACK -> {
                    // Exceptions from the player are caught and dropped, so a failing call leaves
                    // the click with no effect.
                    try {
                        if (player.isPlaying) {
                            player.pause()
                        } else {
                            // Playback at its end restarts from zero. For example, position 8000
                            // of duration 8000 seeks to 0 before playing. Otherwise it resumes
                            // where it stands.
                            if (player.currentPosition == player.duration) {
                                player.seekTo(0L)
                                player.play()
                            } else {
                                player.play()
                            }
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                }
                CLICK_TRY_VIDEO -> {
                    viewModel.trackEvent(AnalyticsEvent.TryVideoClick)
                    // Hand the selected video id to the OneTap screen and return to it
                    val navController = findNavController()
                    // The OneTap destination must already be on the back stack, or
                    // getBackStackEntry throws.
                    val navBackStackEntry = navController.getBackStackEntry(R.id.oneTapFragment)
                    val savedStateHandle = navBackStackEntry.savedStateHandle
                    // The id is null when no video is found at selectedIndex, and that null is
                    // still stored.
                    val selectedVideoId = resultViewModel.getVideoAt(selectedIndex).getOrNull()?.id
                    savedStateHandle.set(VIDEO_TO_TRY_ID_SAVED_STATE_KEY, selectedVideoId)
                    // Pops back to OneTap but keeps it, since inclusive is false, so that screen
                    // can read the id from its saved state.
                    navController.popBackStack(R.id.oneTapFragment, false)
                }
                else -> {
                    // The range selectedIndex..selectedIndex holds one index, so only the selected
                    // video is deleted, and only after the yes button.
                    MaterialAlertDialogBuilder(
                        requireContext()
                    ).apply {
                        setTitle(R.string.title_delete_dialog)
                        setMessage(R.string.message_delete_dialog)
                        setPositiveButton(
                            R.string.btn_yes
                        ) { _, _ ->
                            resultViewModel.deleteVideos(selectedIndex..selectedIndex)
                        }
                    }.create().show()
                }
            }
        }
    }

    companion object {
        const val CLICK_REPORT_VIDEO = 0
        const val CLICK_PUBLISH_VIDEO = 1
        const val CLICK_COPY_PROMPT = 2
        const val CLICK_CREATE_NEW = 3
        const val CLICK_SHARE_VIDEO = 4
        const val CLICK_DOWNLOAD_VIDEO = 5
        const val CLICK_TOGGLE_PLAYBACK = 6
        const val CLICK_TRY_VIDEO = 7
        const val CLICK_DELETE_VIDEO = 8

        /**
         * Key for the selected video id in the OneTap entry's saved state; the reading side must
         * use the same string.
         */
        private const val VIDEO_TO_TRY_ID_SAVED_STATE_KEY = "VIDEO_TO_TRY_ID_SAVED_STATE_KEY"
    }
}
