/*
 * Handles the values the feed fragment collects. For UI states it submits the video list to the
 * recycler's adapter on success and hides the recycler on error. For events it navigates, copies
 * the prompt or starts a download. The collecting function passes a kind that picks the branch,
 * and each value is cast to that branch's type, so a mismatched kind throws ClassCastException.
 */
package feed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.feed.FeedFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import androidx.navigation.ActionOnlyNavDirections
import android.widget.Toast
import util.IntentHelper
import app.media.LoadStateChecks

// kind 0 collects feed states, any other kind feed events
class FeedEventCollector(val fragment: FeedFragment, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val feedState = value as FeedUiState
                // The list is submitted only when LoadStateChecks.isSuccess holds; without an adapter, nothing is
                // submitted.
                if (LoadStateChecks.isSuccess(feedState)) (fragment.binding.feedRecycler.adapter as FeedAdapter?)?.submitList(feedState.feed.videos)
                if (LoadStateChecks.isError(feedState)) {
                    // Throws when LoadStateChecks.isError holds but the state carries no error.
                    requireNotNull(feedState.error)
                    // The recycler is hidden only after the error has been checked as non-null.
                    fragment.binding.feedRecycler.visibility = View.GONE
                }
            }
            else -> {
                when (val event = value as FeedEvent) {
                    // Any exception from navigate is caught and dropped, so a failed navigation
                    // does not end event collection.
                    FeedEvent.Navigate -> try { fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_feed_to_caldaZa)) } catch (e: Exception) { }
                    is OptionSelect -> when (event.option) {
                        // The report destination receives the id of the selected video.
                        FeedOptionAction.REPORT -> try { fragment.findNavController().navigate(ActionFeedFragmentToReportBottomSheetFragment2(event.feed.video.id)) } catch (e: Exception) { }
                        FeedOptionAction.COPY -> IntentHelper.copyText(fragment, event.feed.video.prompt)
                        // The save runs in the view lifecycle scope, so emit returns at once and
                        // later events are handled meanwhile. The toast is chosen from saveVideo's
                        // boolean result, and destroying the view cancels the job.
                        FeedOptionAction.DOWNLOAD -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                            val saved = fragment.saveVideo(event.feed.video)
                            Toast.makeText(fragment.requireContext(), if (saved) R.string.label_download_success else R.string.label_download_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
