package feed

import androidx.lifecycle.lifecycleScope
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.feed.FeedFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import nav.findNavController
import navigation.NavAction
import util.IntentHelper

// kind 0 collects feed states, any other kind feed events
class FeedEventCollector(val fragment: FeedFragment, val kind: Int) : FlowCollector<Any?> {
    /**
     * The value is cast to the type that matches kind; a value of the other type throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val feedState = value as FeedUiState
                // The list is submitted only when d_2.r holds; without an adapter, nothing is
                // submitted.
                if (com.bumptech.glide.d_2.r(feedState)) (fragment.binding!!.feedRecycler.adapter as FeedAdapter?)?.submitList(feedState.feed.videos)
                if (com.bumptech.glide.d_2.o(feedState)) {
                    // Throws when d_2.o holds but the state carries no error.
                    requireNotNull(feedState.error)
                    fragment.binding!!.feedRecycler.visibility = 8
                }
            }
            else -> {
                when (val event = value as FeedEvent) {
                    DispatcherHolder.Navigate -> try { fragment.findNavController().navigate(NavAction(R.id.action_feed_to_caldaZa)) } catch (e: Exception) { }
                    is OptionSelect -> when (event.option) {
                        FeedOption.FEEDBACK -> try { fragment.findNavController().navigate(ActionFeedToReportSheet(event.feed.video.id)) } catch (e: Exception) { }
                        FeedOption.COPY_PROMPT -> IntentHelper.copyText(fragment, event.feed.video.prompt)
                        // Runs in the view lifecycle scope, so it is cancelled when the view is
                        // destroyed.
                        FeedOption.VIEW_VIDEO_HISTORY -> fragment.viewLifecycleOwner.lifecycleScope.launch(block = HistoryViewModel(fragment, event.feed))
                    }
                }
            }
        }
    }
}
