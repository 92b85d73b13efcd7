package feed

import ads.AdHandle
import android.view.GestureDetector
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.media.TapGestureListener
import com.callevel.caldaza.ui.feed.FeedFragment
import databinding.VideogenSectionFeedItemBinding
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import caldaza.model.Feed
import caldaza.model.FeedVideo
import caldaza.model.LikeResult

internal class VideoViewHolder(
  val adapter: FeedAdapter,
  val binding: VideogenSectionFeedItemBinding
): RecyclerView.ViewHolder(binding.root){
  var adHandle: AdHandle? = null
  /**
   * A tap anywhere on the item acts as a like-button click.
   */
  private val gestureDetector = GestureDetector(binding.root.context, TapGestureListener { binding.likeButton.performClick() })

  internal fun likeVideo(video: FeedVideo) {
    val listener =  adapter.feedClickListener.value as FeedFragment
    val viewModel = listener.getViewModel2()
    // Only subscribers reach the repository; everyone else gets the paywall.
    if (viewModel.uiState.value.hasActiveSub) {
      viewModel.viewModelScope.launch {
        viewModel.feedRepository.fetchImage(video).onSuccess { likeResult ->
          val likeCount = when (likeResult) {
            LikeResult.Liked -> video.likeCount + 1
            LikeResult.Unliked -> video.likeCount - 1
          }
          val isLiked = when (likeResult) {
            LikeResult.Liked -> true
            LikeResult.Unliked -> false
          }
          viewModel.uiState.update { state ->
            state.copy(
              feed = Feed(
                state.feed.videos.map { thisVideo ->
                  if (video.id == thisVideo.id) {
                    thisVideo.copy(
                      isLiked = isLiked,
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

    // The button animates for every user, subscribed or not.
    val likeButton = binding.likeButton
    listener.viewLifecycleOwner.lifecycleScope.launch {
      animateLikeButton(likeButton)
    }
    // Local toggle happens before the repository answers, gated by the adapter's own subscription
    // check. Example: liked at 10 becomes unliked at 9.
    if (adapter.hasActiveSub()) {
      likeButton.isLiked = !likeButton.isLiked
      val likeCount =  likeButton.getLikeCount()
      val increment = if(!likeButton.isLiked) -1 else 1
      likeButton.setLikeCount(likeCount + increment)
    }

  }
}
