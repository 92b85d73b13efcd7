/*
 * Passes every view model UI state to a kind 0 FeedEventCollector until collection ends.
 */
package feed

import com.callevel.caldaza.ui.feed.FeedFragment

suspend fun collectFeedState(fragment: FeedFragment): Unit = fragment.viewModel.uiState.collect(FeedEventCollector(fragment, 0))
