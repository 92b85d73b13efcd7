package ui.clicks

import android.animation.ValueAnimator
import com.callevel.caldaza.ui.splash.SplashFragment

/**
 * Follows an animation's value on a screen; kind 4 is the splash screen's progress bar.
 */
class AnimatorUpdateHandler(private val kind: Int, private val owner: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 4) {
            (owner as SplashFragment).binding.linearProgress.progress = animation.animatedValue as Int
        }
    }
}
