package app.loader

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import app.image.AnimatedImageDecoder
import coil3.decode.DecodeUtils
import coil3.request.allowRgb565
import coil3.request.bitmapConfig
import coil3.request.colorSpace
import coil3.request.premultipliedAlpha
import coil3.size.Dimension
import coil3.size.Precision
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * The blocking part of AnimatedImageDecoder.decode: decodes the decoder's source with ImageDecoder,
 * scaling it down to the requested size (or to it exactly when the request says so), and records
 * in isSampled whether the result is smaller than the source.
 */
internal class DrawableLoader(
    private val decoder: AnimatedImageDecoder,
    private val isSampled: Ref.BooleanRef,
) : () -> Drawable {
    override fun invoke(): Drawable {
        val options = decoder.options
        val source = ImageDecoder.createSource(decoder.source.file().toFile())
        return ImageDecoder.decodeDrawable(source) { imageDecoder, info, _ ->
            val srcWidth = info.size.width
            val srcHeight = info.size.height
            // An undefined requested dimension keeps the source's.
            val dstWidth = (options.size.width as? Dimension.Pixels)?.px ?: srcWidth
            val dstHeight = (options.size.height as? Dimension.Pixels)?.px ?: srcHeight
            if (srcWidth > 0 && srcHeight > 0 && (srcWidth != dstWidth || srcHeight != dstHeight)) {
                val multiplier = DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, options.scale)
                isSampled.element = multiplier < 1
                if (isSampled.element || options.precision == Precision.EXACT) {
                    imageDecoder.setTargetSize((multiplier * srcWidth).roundToInt(), (multiplier * srcHeight).roundToInt())
                }
            }
            imageDecoder.allocator = if (options.bitmapConfig == Bitmap.Config.HARDWARE) ImageDecoder.ALLOCATOR_HARDWARE else ImageDecoder.ALLOCATOR_SOFTWARE
            imageDecoder.memorySizePolicy = if (options.allowRgb565) ImageDecoder.MEMORY_POLICY_LOW_RAM else ImageDecoder.MEMORY_POLICY_DEFAULT
            options.colorSpace?.let { imageDecoder.setTargetColorSpace(it) }
            imageDecoder.isUnpremultipliedRequired = !options.premultipliedAlpha
        }
    }
}
