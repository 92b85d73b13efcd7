package com.callevel.typewriter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

/**
 * A text view that types its text out one character at a time. The caller starts a run by setting
 * textToType, resetting charIndex and the text, marking isTyping and posting characterAdder on
 * typingHandler; each step adds the next character and posts the following one delayMillis later,
 * and the run ends, clearing isTyping, after the last character.
 */
class TypeWriterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : MaterialTextView(context, attrs, defStyleAttr) {

    var textToType: CharSequence = ""
    var charIndex = 0
    var isTyping = false
    var delayMillis = 150L
        private set

    val typingHandler = Handler(Looper.getMainLooper())

    val characterAdder: Runnable = object : Runnable {
        override fun run() {
            if (charIndex < textToType.length) {
                charIndex++
                text = textToType.subSequence(0, charIndex)
            }
            if (charIndex < textToType.length) {
                typingHandler.postDelayed(this, delayMillis)
            } else {
                isTyping = false
            }
        }
    }

    fun setDelay(millis: Long) {
        delayMillis = millis
    }

    override fun onDetachedFromWindow() {
        typingHandler.removeCallbacks(characterAdder)
        isTyping = false
        super.onDetachedFromWindow()
    }
}
