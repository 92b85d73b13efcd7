package app.image

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope

/**
 * The block AnimatedImageDecoder runs on the main thread: it registers a callback on the drawable
 * that calls onStart when the animation starts and onEnd when it ends.
 */
internal fun AnimationCallbackTask(
    drawable: AnimatedImageDrawable,
    onStart: (() -> Unit)?,
    onEnd: (() -> Unit)?,
): suspend CoroutineScope.() -> Unit = {
    drawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
        override fun onAnimationStart(drawable: Drawable?) {
            onStart?.invoke()
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            onEnd?.invoke()
        }
    })
}
