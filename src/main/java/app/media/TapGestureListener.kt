/*
 * Wraps a callback in a gesture listener. One class fires it on a double tap. The other fires it
 * on a confirmed single tap, which waits until no second tap follows.
 */
package app.media

import android.view.GestureDetector
import android.view.MotionEvent

class TapGestureListener(private val onDoubleTapAction: () -> Unit) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        onDoubleTapAction.invoke()
        // Returning true marks the event as consumed.
        return true
    }
}

class SingleTapGestureListener(private val onSingleTapAction: () -> Unit) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        onSingleTapAction.invoke()
        return true
    }
}
