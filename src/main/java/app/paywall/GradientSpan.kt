/*
 * Text span that paints its characters with a linear gradient through the given colors, evenly
 * spaced.
 */
package app.paywall

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class GradientSpan(private val colors: IntArray, private val width: Float) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.apply {
            // The gradient runs from the origin to (width, textSize), so it slopes down by one
            // text height; beyond it CLAMP repeats the end colors.
            val shader = LinearGradient(
                0f, 0f, width, textSize,
                colors, null, Shader.TileMode.CLAMP
            )
            this.shader = shader
        }
    }
}
