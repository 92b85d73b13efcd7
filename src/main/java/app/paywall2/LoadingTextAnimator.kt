/*
 * Listens to a repeating animation and rewrites a loading label and indicator colour from the
 * video progress held in the target's view model. The kind value picks how target is cast: 0 reads
 * it as a MainActivity, any other value as a ProgressFragment, and both branches apply the same
 * text and colour rules. The start and end callbacks do nothing, so all work happens on repeats.
 */
package app.paywall2

import android.view.animation.Animation
import app.media.viewModel
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.main.MainActivity
import com.callevel.caldaza.ui.progress.ProgressFragment
import caldaza.model.VideoStatus
import util.IntentHelper

class LoadingTextAnimator(
    private val kind: Int,
    private val target: Any?
) : Animation.AnimationListener {
    /**
     * Counts every repeat since this listener was built. With the even check, repeats 1, 2, 3 and
     * 4 update the view only at 2 and 4.
     */
    private var repeatCount = 0

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    // Refreshes the loading text and indicator colour on every second repeat.
    override fun onAnimationRepeat(animation: Animation?) {
        // The cast inside each branch is unchecked, so target must really be of the type its kind
        // implies or the repeat throws.
        when (kind) {
            0 -> {
                // The count grows even when animation is null, so null repeats still shift which
                // later repeat is the even one.
                repeatCount++
                if (animation != null && repeatCount % 2 == 0) {
                    val activity = target as MainActivity
                    val progress = activity.viewModel.state.value
                    val status = progress.status
                    val progressValue = progress.progress
                    val originalText = activity.getString(R.string.loadingAvatar)
                    val run = activity.binding.loadingContainer
                    val currentText = run.loadingText.text

                    // While running, a progress of 42 gives the progress-formatted string with 42,
                    // and a negative progress falls to the plain running string.
                    val newText = if (status == VideoStatus.RUNNING && progressValue >= 0) {
                        activity.getString(R.string.loadingAvatarWithProgress, progressValue)
                    } else if (status == VideoStatus.RUNNING) {
                        activity.getString(R.string.loadingAvatarRunning)
                    } else if (currentText == originalText) {
                        activity.getString(status.labelRes) + "…"
                    } else {
                        originalText
                    }
                    run.loadingText.text = newText

                    // The colour depends only on whether the status is RUNNING: lavender while
                    // running and pink for every other status.
                    val color = if (status == VideoStatus.RUNNING) {
                        activity.getColor(R.color.lavender_100)
                    } else {
                        activity.getColor(R.color.pink_600)
                    }
                    run.loadingIndicator.setIndicatorColor(color)
                }
            }
            else -> {
                repeatCount++
                if (animation != null && repeatCount % 2 == 0) {
                    // Same rules as the activity branch, but colours come from
                    // IntentHelper.resolveColor with the fragment instead of getColor.
                    val fragment = target as ProgressFragment
                    val progress = fragment.viewModel.state.value
                    val status = progress.status
                    val progressValue = progress.progress
                    val originalText = fragment.getString(R.string.loadingAvatar)
                    val run = fragment.binding
                    val currentText = run.loadingText.text

                    val newText = if (status == VideoStatus.RUNNING && progressValue >= 0) {
                        fragment.getString(R.string.loadingAvatarWithProgress, progressValue)
                    } else if (status == VideoStatus.RUNNING) {
                        fragment.getString(R.string.loadingAvatarRunning)
                    } else if (currentText == originalText) {
                        fragment.getString(status.labelRes) + "…"
                    } else {
                        originalText
                    }
                    run.loadingText.text = newText

                    val color = if (status == VideoStatus.RUNNING) {
                        IntentHelper.resolveColor(R.color.lavender_100, fragment)
                    } else {
                        IntentHelper.resolveColor(R.color.pink_600, fragment)
                    }
                    run.loadingIndicator.setIndicatorColor(color)
                }
            }
        }
    }

    private fun onActivityAnimationStart(animation: Animation?) {}
    private fun onActivityAnimationEnd(animation: Animation?) {}
    private fun onFragmentAnimationStart(animation: Animation?) {}
    private fun onFragmentAnimationEnd(animation: Animation?) {}
}
