/*
 * Holds one feed page's views and drives the like action. A like checks the view model's state for
 * an active subscription: with one it sends the like to the repository and, on success, rewrites
 * that video's liked flag and count in state; without one it emits the paywall event. Separately,
 * the button always pulses, and it flips its own liked state and count at once when the adapter
 * reports a subscription.
 */
package feed

import androidx.media3.exoplayer.ExoPlayer
import android.view.GestureDetector
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.media.TapGestureListener
import com.callevel.caldaza.ui.feed.FeedFragment
import com.callevel.caldaza.databinding.VideoPagerItemBinding
import com.callevel.caldaza.ui.feed.LikeButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import caldaza.model.Feed
import caldaza.model.FeedVideo
import caldaza.model.LikeState

class VideoViewHolder(
  val adapter: FeedAdapter,
  val binding: VideoPagerItemBinding
): RecyclerView.ViewHolder(binding.root){
  var player: ExoPlayer? = null
  /**
   * Routes the tap listener's callback into a click on the like button, so that gesture goes
   * through the button's own click handling.
   */
  val gestureDetector = GestureDetector(binding.root.context, TapGestureListener { binding.likeButton.performClick() })

  internal fun likeVideo(video: FeedVideo) {
    val listener =  adapter.feedClickListener.value as FeedFragment
    val viewModel = listener.getViewModel2()
    if (viewModel.uiState.value.hasActiveSub) {
      viewModel.viewModelScope.launch {
        viewModel.feedRepository.likeVideo(video).onSuccess { likeResult ->
          val likeCount = when (likeResult) {
            LikeState.LIKED -> video.likeCount + 1
            LikeState.UNLIKED -> video.likeCount - 1
          }
          val isLiked = when (likeResult) {
            LikeState.LIKED -> true
            LikeState.UNLIKED -> false
          }
          viewModel.uiState.update { state ->
            state.copy(
              feed = Feed(
                state.feed.videos.map { thisVideo ->
                  if (video.id == thisVideo.id) {
                    thisVideo.copy(
                      isLikedByMe = isLiked,
                      likeCount = likeCount
                    )
                  } else {
                    thisVideo
                  }
                }
              ),
            )
          }
        }
      }
    } else {
      viewModel.viewModelScope.launch {
        viewModel.showPaywall()
        }
      }

    // This local toggle does not wait for the repository, so the button changes before the request
    // ends and nothing here reverts it if the request fails.
    val likeButton = binding.likeButton as LikeButton
    listener.viewLifecycleOwner.lifecycleScope.launch {
      animateLikeButton(likeButton)
    }
    if (adapter.hasActiveSub()) {
      likeButton.liked = !likeButton.liked
      val likeCount =  likeButton.likeCount
      // Liked after the flip adds one and unliked subtracts one, so 5 becomes 6 on liking.
      val increment = if(!likeButton.liked) -1 else 1
      likeButton.likeCount = likeCount + increment
    }

  }

  /**
   * A short grow-and-back pulse on the like button.
   */
  private suspend fun animateLikeButton(button: LikeButton) {
    button.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).start()
    // Waits as long as the grow step so the shrink starts when it ends; the caller's scope is the
    // fragment's view lifecycle, so the shrink is skipped if the view is destroyed during the
    // wait.
    delay(120L)
    button.animate().scaleX(1f).scaleY(1f).setDuration(120L).start()
  }
}
