/*
 * A MaterialButton that shows a like count as its text and swaps its icon and icon tint with the
 * liked flag; each assignment to either property updates the view at once.
 */
package com.callevel.caldaza.ui.feed

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * Кнопка 👍 + счётчик.
 * Использует setIconResource(tint меняется) + текст счётчика.
 */
class LikeButton(
    context: Context,
    attrs: AttributeSet?
) : MaterialButton(context, attrs, 0) {

    var liked: Boolean = false
        set(value) {
            field = value
            applyState()
        }

    var likeCount: Int = 0
        set(value) {
            field = value
            text = value.toString()
        }

    init {
        liked = false
        likeCount = 0
        // Zeroing the minimum sizes lets the button shrink to just its icon and count.
        minWidth = 0
        minHeight = 0
        minimumHeight = 0
        minimumWidth = 0
        applyState()
        text = likeCount.toString()
    }

    private fun applyState() {
        val color = if (liked) 2131099706 else 2131100770
        setIconResource(if (liked) 2131231080 else 2131231079)
        setIconTintResource(color)
    }
}
