/*
 * Wraps a Drawable as a Coil Image that is not shareable. height and width are the drawable's,
 * and size estimates bytes as their product times 4.
 */
package app.image

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.BitmapDrawable
import coil3.Image

class DrawableImage(
        val drawable: Drawable,
) : Image {

    override val size: Long get() {
        // For example, 200 and 100 give 80000. If exactly one value is negative, the product is
        // negative and 0 is returned.
        val size = drawable.width * 4L * drawable.height
        // A negative dimension yields a negative product; report it as zero.
        if (size < 0L) {
            return 0L
        }
        return size
    }

    override val shareable: Boolean get() = false

    override val height: Int get() = drawable.height

    override fun draw(canvas: Canvas) {
        // Draws within the drawable's own bounds. This method does not set them.
        drawable.draw(canvas)
    }

    override val width: Int get() = drawable.width

    override fun equals(other: Any?): Boolean {
        return this === other || (other is DrawableImage && drawable == other.drawable)
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrawableImage(drawable=$drawable, shareable=false)"
    }
}

// Coil's measures of a drawable: a bitmap drawable's bitmap size, else its intrinsic size.
private val Drawable.width: Int get() = (this as? BitmapDrawable)?.bitmap?.width ?: intrinsicWidth

private val Drawable.height: Int get() = (this as? BitmapDrawable)?.bitmap?.height ?: intrinsicHeight
