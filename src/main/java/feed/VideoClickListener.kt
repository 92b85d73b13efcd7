/*
 * Handles taps on a feed video: position 0 hands off to the view holder's like, and any other
 * position expands or collapses the prompt text. The toggle first flips the video's isExpanded
 * flag in the view model's state, then measures the target height and animates the text view's
 * layout height toward it, returning to wrap-content at the end.
 */
package feed

import android.animation.ValueAnimator
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.core.animation.doOnEnd
import com.callevel.caldaza.ui.feed.ExpandableTextView
import com.callevel.caldaza.ui.feed.FeedFragment
import kotlinx.coroutines.flow.update
import caldaza.model.Feed
import caldaza.model.FeedVideo

internal class VideoClickListener(
  private val viewHolder: VideoViewHolder,
  private val video: FeedVideo,
  val position: Int
): View.OnClickListener {

    override fun onClick(v: View) {
      when(position){
        0 -> viewHolder.likeVideo(video)
        else -> {
          val binding = viewHolder.binding
          val textView = binding.prompt as ExpandableTextView
          // Read before anything changes, so the stored flag becomes the opposite of what the view
          // showed at tap time.
          val isExpanded = textView.expanded
          val feed = (
                  viewHolder.adapter.feedClickListener.value as FeedFragment
                  ).getViewModel2()
          feed.uiState.update { feed ->
            feed.copy(
              feed = Feed(
                feed.feed.videos.map { thisVideo ->
                  if (video.id == thisVideo.id) {
                    thisVideo.copy(
                      isExpanded = !isExpanded
                    )
                  } else {
                    thisVideo
                  }
                }
              ),
            )
          }
        val collapsedLines = textView.collapsedMaxLines
        // When collapsedMaxLines is -1 the state flag has already flipped, but the view's own
        // expanded flag and height stay as they are.
        if (collapsedLines == -1) return
        // A currently expanded view goes back to collapsedMaxLines; a collapsed one lifts its
        // limit to Int.MAX_VALUE.
        val newLines = if (textView.expanded) collapsedLines else Int.MAX_VALUE
        val widthSpec = MeasureSpec.makeMeasureSpec(textView.getWidth(), MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // Measures at the new limit with unbounded height to get the target, then restores the old
        // limit and remeasures at the current fixed height, so the view keeps its size until the
        // animation starts.
        val currentLines = textView.getMaxLines()
        textView.setMaxLines(newLines)
        textView.measure(widthSpec, heightSpec)
        val start = textView.getMeasuredHeight()
        textView.setMaxLines(currentLines)
        val fixedHeightSpec = MeasureSpec.makeMeasureSpec(textView.getHeight(), MeasureSpec.EXACTLY)
        textView.measure(widthSpec, fixedHeightSpec)
        textView.setMaxLines(newLines)
        textView.expanded = !textView.expanded
        // Runs from the current height to the measured target, for example 120 to 300 pixels on
        // expanding, writing each frame's value into layoutParams.height.
        ValueAnimator.ofInt(*intArrayOf(textView.getHeight(), start)).also { animation ->
          animation.setDuration(textView.animationDuration)
          animation.addUpdateListener { textView.layoutParams = textView.layoutParams.apply { height = it.animatedValue as Int } }
          // Once there, the text takes its natural height again and the listener hears the new state.
          animation.doOnEnd {
            textView.layoutParams = textView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            textView.stateChangeListener?.invoke(textView.expanded)
          }
          animation.start()
        }
        }
      }
    }

}
