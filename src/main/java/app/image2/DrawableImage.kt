/*
 * Wraps a Drawable for j with b() false. c() and e() return v2.l_2.a and v2.l_2.b of the drawable,
 * and a() estimates bytes as their product times 4.
 */
package app.image2

import android.graphics.Canvas
import android.graphics.drawable.Drawable

class DrawableImage(
        val drawable: Drawable,
) : j {

    override fun a(): Long {
        // For example, 200 and 100 give 80000. If exactly one value is negative, the product is
        // negative and 0 is returned.
        val size = v2.l_2.b(drawable) * 4L * v2.l_2.a(drawable)
        // A negative dimension yields a negative product; report it as zero.
        if (size < 0L) {
            return 0L
        }
        return size
    }

    override fun b(): Boolean = false

    override fun c(): Int = v2.l_2.a(drawable)

    override fun d(canvas: Canvas) {
        // Draws within the drawable's own bounds. This method does not set them.
        drawable.draw(canvas)
    }

    override fun e(): Int = v2.l_2.b(drawable)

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
