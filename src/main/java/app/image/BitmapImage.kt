/*
 * Wraps a Bitmap as a Coil Image. size reports its memory in bytes, height and width are the
 * bitmap's, and draw draws it at the canvas origin. shareable is always true, as toString shows.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import coil3.Image

class BitmapImage(
        val bitmap: Bitmap,
) : Image {

    override val size: Long get() {
        val bitmap = this.bitmap
        // Throws IllegalStateException for a recycled bitmap instead of reporting a stale size.
        check(!bitmap.isRecycled) {
            "Cannot obtain size for recycled bitmap: $bitmap [${bitmap.width} x ${bitmap.height}] + ${bitmap.config}"
        }
        val byteCount = try {
            bitmap.allocationByteCount
        } catch (e: Exception) {
            // Estimate from the dimensions and the bytes per pixel of the config.
            val config = bitmap.config
            val bytesPerPixel = when {
                config == Bitmap.Config.ALPHA_8 -> 1
                config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 -> 2
                config == Bitmap.Config.RGBA_F16 -> 8
                else -> 4
            }
            // Fallback estimate. For example, a 100 × 50 RGB_565 bitmap gives 2 × 5000 = 10000
            // bytes, and the same size with an unlisted config gives 20000.
            bytesPerPixel * (bitmap.height * bitmap.width)
        }
        return byteCount.toLong()
    }

    override val shareable: Boolean get() = true

    override val height: Int get() = bitmap.height

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    override val width: Int get() = bitmap.width

    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped bitmap's equals. hashCode mixes in the constant true flag,
        // as 31 × h + 1231.
        return this === other || (other is BitmapImage && bitmap == other.bitmap)
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapImage(bitmap=$bitmap, shareable=true)"
    }
}
