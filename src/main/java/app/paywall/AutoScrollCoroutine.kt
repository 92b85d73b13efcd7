package app.paywall

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callevel.caldaza.utils.AutoScrollRecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Scrolls the list sideways step by step while the scope is active,
 * wrapping around when either end is reached.
 */
suspend fun AutoScrollRecyclerView.autoScroll(scope: CoroutineScope) {
    while (scope.isActive) {
        delay(scrollDelay)
        scrollBy(scrollSpeed * scrollDirection, 0)
        // A missing adapter counts as zero items, which skips wrapping.
        val itemCount = adapter?.a() ?: 0
        (layoutManager as? LinearLayoutManager)?.apply {
            // Wrapping applies only to horizontal LinearLayoutManager layouts. Anything else just
            // keeps scrolling.
            if (p == RecyclerView.HORIZONTAL) {
                // Guards itemCount - 1, which would be -1 on an empty list.
                if (itemCount > 0) {
                    val leftVisible = M0()
                    val rightVisible = N0()

                    if (scrollDirection > 0 && rightVisible >= itemCount - 1) {
                        p0(0) // Jump to the first item
                    }
                    if (scrollDirection < 0 && leftVisible <= 0) {
                        p0(itemCount - 1) // Jump to the last item
                    }
                }
            }
        }
    }
}
