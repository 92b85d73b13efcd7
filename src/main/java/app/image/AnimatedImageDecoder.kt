package app.image

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.asImage
import coil3.size.ScaleDrawable
import app.loader.DrawableLoader
import coil3.request.Options
import coil3.gif.animationEndCallback
import coil3.gif.animationStartCallback
import coil3.gif.repeatCount
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

internal class AnimatedImageDecoder(
    val source: ImageSource,
    val options: Options,
    val allowAnimation: Boolean,
) : Decoder {

    override suspend fun decode(): DecodeResult {
        val isSampled = Ref.BooleanRef()
        // runInterruptible lets coroutine cancellation interrupt the blocking decode. The isSampled
        // flag is read only after the loader returns.
        val drawable = runInterruptible(block = DrawableLoader(this, isSampled))
        val image = applyAnimationOptions(drawable).asImage()
        return DecodeResult(image, isSampled.element)
    }

    private suspend fun applyAnimationOptions(drawable: Drawable): Drawable {
        // Non-animated drawables skip the option handling and the ScaleDrawable wrapping.
        if (drawable !is AnimatedImageDrawable) return drawable
        // -2 leaves the drawable's own repeat count untouched
        if (options.repeatCount != -2) {
            drawable.repeatCount = options.repeatCount
        }
        val onStart = options.animationStartCallback
        val onEnd = options.animationEndCallback
        if (onStart != null || onEnd != null) {
            // Callbacks are attached on the main thread. The immediate dispatcher runs in place
            // when the caller is already there.
            withContext(Dispatchers.Main.immediate, AnimationCallbackTask(drawable, onStart, onEnd))
        }
        return ScaleDrawable(drawable, options.scale)
    }
}
