package app.imageloader.size

import android.view.ViewTreeObserver
import coil3.size.Size
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Waits for a layout pass that gives the resolver's view a size: on the first pre-draw with a size
 * it removes itself and resumes the waiting continuation with that size, once.
 */
internal class ViewSizePreDrawListener(
    private val resolver: RealViewSizeResolver,
    private val viewTreeObserver: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>,
) : ViewTreeObserver.OnPreDrawListener {
    private var isResumed = false

    override fun onPreDraw(): Boolean {
        val size = resolver.calculateSize()
        if (size != null) {
            // A stale observer can no longer remove listeners; the view's current one can.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(this)
            } else {
                resolver.view.viewTreeObserver.removeOnPreDrawListener(this)
            }
            if (!isResumed) {
                isResumed = true
                continuation.resume(size)
            }
        }
        return true
    }
}
