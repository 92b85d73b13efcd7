/*
 * Collects the history view model's state while the fragment's view lifecycle is at least STARTED.
 * Collection restarts each time that state is re-entered, and the call suspends until the view
 * lifecycle is destroyed.
 */
package app.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.history.HistoryFragment
import feed.UiStateCollector

suspend fun collectHistoryLifecycle(fragment: HistoryFragment) {
    val owner = fragment.viewLifecycleOwner
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.historyViewModel.state.collect(UiStateCollector(3, fragment))
    }
}
