/*
 * A Material text view that reads its animation duration from XML and remembers its first max line
 * count as the collapsed height. It can also measure how many lines of its text the current limit
 * hides.
 */
package com.callevel.caldaza.ui.feed

import com.callevel.caldaza.R

import android.content.Context
import android.text.StaticLayout
import android.util.AttributeSet

import com.google.android.material.textview.MaterialTextView

import kotlin.Unit

class ExpandableTextView(context: Context, attrs: AttributeSet?) :
    MaterialTextView(context, attrs, 0) {

    /**
     * -1 means not yet captured; the first onLayout replaces it with maxLines.
     */
    var collapsedMaxLines = -1

    var stateChangeListener: ((Boolean) -> Unit)? = null
    var animationDuration: Long = 300
    var expanded = false

    init {
        // Reads the styleable's first attribute with a 300 ms fallback; recycle in finally frees
        // the array even if reading fails.
        context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, android.R.attr.textViewStyle, 0)
            .apply {
                try {
                    animationDuration = getInt(0, 300).toLong()
                } finally {
                    recycle()
                }
            }
    }

    /**
     * Returns 0 before the first layout, or when maxLines is not positive.
     */
    fun getHiddenLineCount(): Int {
        if (layout == null) {
            return 0
        }

        val maxLines = maxLines

        if (maxLines <= 0) {
            return 0
        }

        // The full text is laid out again at the content width, without maxLines, to count every
        // line it would take.
        val staticLayout = StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            paint,
            width - paddingLeft - paddingRight
        )
            .run {
                setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                setIncludePad(includeFontPadding)
                build()
            }

        // For example, 7 full lines with maxLines 3 gives 4 hidden lines; a negative result means
        // the text fits, and it becomes 0.
        val unusedLineCount = staticLayout.lineCount - maxLines

        return if (unusedLineCount >= 0) unusedLineCount else 0
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {

        super.onLayout(changed, left, top, right, bottom)

        if (collapsedMaxLines == -1) {
            collapsedMaxLines = maxLines
        }

    }

    fun setOnStateChangeListener(listener: (Boolean) -> Unit) {

        stateChangeListener = listener

    }

}
