/*
 * RecyclerView that scrolls itself by a fixed pixel step about every 16 ms on the main thread. It
 * pauses while touched and resumes when the touch is released. Only one coroutine job is held, and
 * startAutoScroll cancels any earlier job before launching a new one, so at most one loop runs.
 * Detaching from the window cancels the loop.
 */
package com.callevel.caldaza.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutoScrollRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var autoScrollEnabled = true
        set(value) {
            field = value
            // Enabling restarts the loop with the last stored step. Disabling cancels it.
            if (value) startAutoScroll(scrollDx, scrollDy) else stopAutoScroll()
        }

    var pauseOnTouch = true

    /**
     * With a step of 1 pixel, this gives at most about 60 pixels per second, fewer if frames are
     * late.
     */
    private val scrollIntervalMs: Long = 16L  // ~60fps
    private var scrollDx: Int = 1
    private var scrollDy: Int = 1
    private var autoScrollJob: Job? = null
    /**
     * Uses the Main dispatcher so scrollBy always runs on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (pauseOnTouch) {
            when (e?.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE -> stopAutoScroll()

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> startAutoScroll(scrollDx, scrollDy)
            }
        }
        return super.onTouchEvent(e)
    }

    fun startAutoScroll(dx: Int, dy: Int) {
        stopAutoScroll()
        scrollDx = dx
        scrollDy = dy
        // The step is stored even when disabled, so enabling later uses these values.
        if (!autoScrollEnabled) return

        autoScrollJob = scope.launch {
            while (true) {
                this@AutoScrollRecyclerView.scrollBy(scrollDx, scrollDy)
                delay(scrollIntervalMs)
            }
        }
    }

    fun stopAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = null
    }
}
