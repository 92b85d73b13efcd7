/*
 * Applies values from the result screen's flows to the fragment, with mode choosing how each value
 * is read. Mode 0 treats a value as a ResultUiState. On success it sets report and delete
 * visibility, loads the playlist only when the player has no current item, and fills the prompt
 * and publish status from the selected video. Any other mode reads the value as a LoadResult event
 * and turns it into toasts, a refresh or navigation back. A value of the wrong type for the mode
 * fails the cast and throws.
 */
package ui.result.support

import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.result.ResultFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import caldaza.model.PublishState
import app.media.LoadState

internal class ResultStateCollector(
    private val fragment: ResultFragment,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        with(fragment) {
            when (mode) {
                0 -> {
                    val uiState = value as ResultUiState
                    if (uiState.state == LoadState.Success) {
                        binding.apply {
                            reportButton.isVisible =
                                uiState.isReportVisible
                            deleteButton.isVisible =
                                uiState.isDeleteVisible
                        }
                        // Items are set only when currentMediaItem is null. Later success states
                        // keep the current item and position, so a playlist in a later state does
                        // not reach the player.
                        val oldPlaylist = player.currentMediaItem
                        val newPlaylist = uiState.playlist
                        if (oldPlaylist == null) {
                            // Starts at startIndex from position 0; prepare is what lets the
                            // player move toward the ready state.
                            player.setMediaItems(
                                newPlaylist.mediaItems, newPlaylist.startIndex, 0L
                            )
                            player.prepare()
                        }
                        // If the lookup fails, the prompt and publish views keep their earlier
                        // content.
                        resultViewModel.getVideoAt(selectedIndex).onSuccess { selectedVideo ->
                            binding.apply {

                                promptText.setText(selectedVideo.prompt)
                                // The prompt group shows only for non-studio videos with a
                                // non-blank prompt. A studio video with the prompt "cat" stays
                                // hidden.
                                promptGroup.isVisible =
                                    selectedVideo.isGeneratedWithStudio.not() && selectedVideo.prompt.isNullOrBlank().not()

                                // Each state maps to a message, a color attribute and two flags
                                // for showPublishState. Only UNPUBLISHED has isReview true, and
                                // only NONE has isClickable false.
                                when (selectedVideo.publishStatus) {
                                    PublishState.UNPUBLISHED -> showPublishState(
                                        R.string.message_unknown_review,
                                        R.attr.orangeLight, isReview = true, isClickable = true
                                    )
                                    PublishState.WAITING_APPROVAL -> showPublishState(
                                        R.string.message_pending_review,
                                        R.attr.green, isReview = false, isClickable = true
                                    )
                                    PublishState.PUBLISHED -> showPublishState(
                                        R.string.message_published_review,
                                        R.attr.green, isReview = false, isClickable = true
                                    )
                                    PublishState.REJECTED -> showPublishState(
                                        R.string.message_rejected_review,
                                        R.attr.green, isReview = false, isClickable = true
                                    )
                                    PublishState.NONE -> showPublishState(
                                        R.string.message_failed_review,
                                        R.attr.orangeLight, isReview = false, isClickable = false
                                    )
                                }
                            }
                        }
                    }
                    // requireNotNull throws IllegalArgumentException when an error state carries
                    // no error; otherwise nothing is shown here.
                    if (uiState.state == LoadState.Error) {
                        requireNotNull(uiState.error)
                    }
                }
                else -> {
                    // NavigateBackResult is matched by equality as an object, while the other
                    // cases are matched by type.
                    when (val event = value as LoadResult) {
                        is ReportResult -> {
                            if (event.isSucceeded) {
                                Toast.makeText(
                                    requireContext(),
                                    R.string.label_report_success,
                                    Toast.LENGTH_SHORT
                                ).show()
                                // The refresh runs in the fragment's lifecycleScope, so it is
                                // cancelled if that lifecycle is destroyed first.
                                lifecycleScope.launch { resultViewModel.refresh() }
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    R.string.label_report_failed,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        is NoOpResult -> {
                            // Do nothing
                        }
                        is PublishOutcome -> {
                            when (event) {
                                is PublishSuccess -> {
                                    Toast.makeText(
                                        requireContext(),
                                        R.string.label_load_success,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                is PublishFailure -> {
                                    Toast.makeText(
                                        requireContext(),
                                        R.string.label_load_failed,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                        NavigateBackResult -> {
                            // Navigates by the action id alone, with no arguments.
                            findNavController().navigate(ActionOnlyNavDirections(R.id.action_navigate_back))
                        }
                    }
                }
            }
        }
    }
}
