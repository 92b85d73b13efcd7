/*
 * Collects the cancel view model's UI state while the view lifecycle is STARTED, restarting after
 * each stop; suspends until the view is destroyed.
 */
package app.paywall4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.paywall.cancel.PaywallCancelFragment
import feed.UiStateCollector

suspend fun PaywallCancelFragment.collectOnLifecycle() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        cancelViewModel.uiState.collect(UiStateCollector(8, this@collectOnLifecycle))
    }
}
