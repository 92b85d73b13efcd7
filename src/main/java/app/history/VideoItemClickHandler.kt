/*
 * Handles taps on history videos. type 0 records an analytics event and then picks an action from
 * the video's status and the selection mode. Any other type always toggles the video's selection.
 * For type 0, the branches are checked in this order: selection toggle, processing alert, error
 * dialog, navigation. A status that matches no branch does nothing.
 */
package app.history

import analytics.AnalyticsEvent
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.media.viewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.history.HistoryFragment
import caldaza.model.VideoData
import caldaza.model.VideoStatus
import caldaza.model.VideoStatusGroups

class VideoItemClickHandler(
    private val fragment: HistoryFragment,
    private val type: Int
) : (VideoData) -> Unit {

    override fun invoke(video: VideoData) {
        when (type) {
            0 -> {
                fragment.viewModel.trackEvent(AnalyticsEvent.HistoryVideoClick)
                val state = fragment.historyViewModel.state.value
                // In selection mode, a video that is not processing is toggled instead of opened.
                // For example, tapping a SUCCEEDED video then selects it rather than navigating. A
                // processing video still shows the progress alert, even in selection mode.
                if (state.selectionMode && !VideoStatusGroups.processing.contains(video.status)) {
                    fragment.toggleVideoSelection(video)
                } else if (VideoStatusGroups.processing.contains(video.status)) {
                    val context = fragment.requireContext()
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.tvAlertProgressTitle)
                        .setMessage(R.string.tvAlertProgressMsg)
                        .setPositiveButton(R.string.tvAlertProgressOk, null)
                        .show()
                } else if (listOf(VideoStatus.NONE, VideoStatus.FAILED).contains(video.status)) {
                    // This branch is reached for NONE or FAILED only when that status is not in
                    // the processing group.
                    val context = fragment.requireContext()
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.tvErrorAlertTitle)
                        .setMessage(R.string.tvErrorAlertMsg)
                        .setPositiveButton(R.string.tvErrorAlertOk, null)
                        .show()
                } else if (video.status == VideoStatus.SUCCEEDED) {
                    // The video's id goes to ChatFragment under "videoId", with "isExplore" set to
                    // false.
                    val bundle = bundleOf(
                        "videoId" to video.id,
                        "isExplore" to false
                    )
                    fragment.findNavController().navigate(R.id.ChatFragment, bundle, null)
                }
            }

            else -> {
                // Every non-zero type toggles the video's selection, whatever its status and
                // whether or not selection mode is on.
                fragment.toggleVideoSelection(video)
            }
        }
    }
}
