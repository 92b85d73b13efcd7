package app.studio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.studio.StudioFragment
import kotlinx.coroutines.delay

/** Advances the carousel by one item every five seconds while the fragment is started. */
suspend fun StudioFragment.launchAutoScroll() {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        delay(5000)
        while (true) {
            val itemCount = binding.featuredList.adapter?.itemCount ?: 0
            if (itemCount > 0) {
                // Wraps after the last item: with 4 items, 3 becomes 0. If the list shrinks, the
                // index is reduced modulo the new count.
                position = (position + 1) % itemCount
                binding.featuredList.smoothScrollToPosition(position)
            }
            delay(5000)
        }
    }
}
