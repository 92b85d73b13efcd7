/*
 * Collects the view model's uiState into a UiStateCollector while the fragment's view lifecycle is
 * at least STARTED. Collection restarts each time the view starts again.
 */
package paywall.blackfriday

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.paywall.blackfriday.BlackFridayPaywallFragment
import feed.UiStateCollector

class UiStateObserver(val fragment: BlackFridayPaywallFragment) {

   suspend fun observe(){
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.fridayViewModel.uiState.collect(UiStateCollector(7, fragment))
        }
    }
}
