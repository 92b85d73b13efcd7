/*
 * Works out the pixel size to load an image at for an ImageView, from its layout params or its
 * laid-out size, with padding subtracted. size() returns at once when calculateSize can settle
 * both dimensions. Otherwise it suspends and registers a ViewSizePreDrawListener, built from this
 * resolver, the view tree observer and the continuation, on that observer. calculateSize returns
 * null until both dimensions are known, and that null is what makes size() wait.
 */
package app.imageloader.size

import android.view.ViewGroup
import android.widget.ImageView
import coil3.size.Dimension
import coil3.size.Size
import coil3.size.SizeResolver
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RealViewSizeResolver(
    val view: ImageView,
) : SizeResolver {

    private val subtractPadding: Boolean = true

    override suspend fun size(): Size {
        calculateSize()?.let { return it }

        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver

            val preDrawListener = ViewSizePreDrawListener(this, viewTreeObserver, continuation)

            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // Cancelling the waiting coroutine detaches the listener, so the observer stops
            // holding it.
            continuation.invokeOnCancellation { viewTreeObserver.removeOnPreDrawListener(preDrawListener) }
        }
    }

    internal fun calculateSize(): Size? {
        // Missing layout params count as -1, the MATCH_PARENT value, so the view's measured width
        // is used.
        val width = resolveDimen(
            layoutDim = view.layoutParams?.width ?: -1,
            viewDim = view.width,
            paddingOffset = if (subtractPadding) view.paddingLeft + view.paddingRight else 0,
        ) ?: return null

        val height = resolveDimen(
            layoutDim = view.layoutParams?.height ?: -1,
            viewDim = view.height,
            paddingOffset = if (subtractPadding) view.paddingTop + view.paddingBottom else 0,
        ) ?: return null

        return Size(width, height)
    }

    /**
     * Example with padding 16 + 16: a layout width of 300 gives 268 pixels. MATCH_PARENT gives -1
     * - 32, which is not positive, so a view width of 1080 gives 1048. A width of 0 before layout
     * gives null.
     */
    private fun resolveDimen(layoutDim: Int, viewDim: Int, paddingOffset: Int): Dimension? {
        // The view wraps its content, so this dimension is unconstrained.
        if (layoutDim == ViewGroup.LayoutParams.WRAP_CONTENT) return Dimension.Undefined
        // The constraints specify the dst dimension directly.
        val layoutSize = layoutDim - paddingOffset
        if (layoutSize > 0) return Dimension.Pixels(layoutSize)
        // Fall back to the view's laid out dimension.
        val viewSize = viewDim - paddingOffset
        if (viewSize > 0) return Dimension.Pixels(viewSize)
        // The view's final dimension hasn't been calculated, try again later.
        return null
    }

    /**
     * Equality and hashing use only the view, because subtractPadding is always true.
     */
    override fun equals(other: Any?) = this === other ||
        other is RealViewSizeResolver && view == other.view

    override fun hashCode() = 31 * view.hashCode() + true.hashCode()

    override fun toString() = "RealViewSizeResolver(view=$view, subtractPadding=true)"
}
