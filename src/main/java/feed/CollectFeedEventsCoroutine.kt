/*
 * Passes every view model event to a kind 1 FeedEventCollector until collection ends.
 */
package feed

import com.callevel.caldaza.ui.feed.FeedFragment

suspend fun collectFeedEvents(fragment: FeedFragment): Unit = fragment.viewModel.events.collect(FeedEventCollector(fragment, 1))
