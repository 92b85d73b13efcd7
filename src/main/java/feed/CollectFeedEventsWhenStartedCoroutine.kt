/*
 * Collects events only while the view is at least STARTED; stopping cancels collection and the
 * next start restarts it.
 */
package feed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.feed.FeedFragment

suspend fun collectFeedEventsWhenStarted(fragment: FeedFragment) = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectFeedEvents(fragment) }
