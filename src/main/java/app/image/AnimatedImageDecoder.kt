package app.image

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import app.decode.DecodeResult
import app.decode.Decoder
import app.decode.ImageSource
import app.drawable.DrawableUtils
import app.imageloader.size.SizedDrawable
import app.loader.DrawableLoader
import app.request.Options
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
        val animated = Ref.BooleanRef()
        // runInterruptible lets coroutine cancellation interrupt the blocking decode. The animated
        // flag is read only after the loader returns.
        val drawable = runInterruptible(block = DrawableLoader(this, animated))
        val drawable2 = applyAnimationOptions(drawable)
        val image = DrawableUtils.wrap(drawable2)
        return DecodeResult(image, animated.element)
    }

    private suspend fun applyAnimationOptions(drawable: Drawable): Drawable {
        // Non-animated drawables skip the option handling and the SizedDrawable wrapping.
        if (drawable !is AnimatedImageDrawable) return drawable
        // -2 leaves the drawable's own repeat count untouched
        if (DrawableUtils.option(options, AnimationOptionKeys.repeatCount) != -2) {
            drawable.repeatCount = DrawableUtils.option(options, AnimationOptionKeys.repeatCount)
        }
        val onStart = DrawableUtils.option(options, AnimationOptionKeys.onStart)
        val onEnd = DrawableUtils.option(options, AnimationOptionKeys.onEnd)
        if (onStart != null || onEnd != null) {
            // Callbacks are attached on the main thread. The immediate dispatcher runs in place
            // when the caller is already there.
            withContext(Dispatchers.Main.immediate, AnimationCallbackTask(drawable, onStart, onEnd))
        }
        return SizedDrawable(drawable, options.isSampled)
    }
}
