/*
 * Handles the two action buttons on a feed video: position 0 shares the video from the fragment's
 * lifecycle scope, and any other position opens the options sheet with this video's id.
 */
package feed

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.callevel.caldaza.ui.feed.FeedFragment
import kotlinx.coroutines.launch
import caldaza.model.FeedVideo

class VideoActionClickListener(
  private val adapter: FeedAdapter,
  private val feed: FeedVideo,
  private val position: Int
): View.OnClickListener {
  override fun onClick(v: View) {
    val listener = adapter.feedClickListener.value as FeedFragment
    when(position){
      0 -> listener.lifecycleScope.launch { listener.shareVideo(feed.video) }
      else -> try {
        val navController = listener.findNavController()
        navController.navigate(ActionFeedFragmentToFeedOptionsBottomSheet(feedId = feed.id))
      } catch (exception: Exception) {
        return
      }
    }

  }

}
