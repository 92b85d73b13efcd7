/*
 * Feeds the flash-sale view model's UI state to a UiStateCollector built with code 10 and the
 * fragment.
 */
package app.paywall.flashsale

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.paywall.flashsale.PaywallFlashSaleFragment
import feed.UiStateCollector
import kotlinx.coroutines.CoroutineScope

class FlashSaleLifecycleCollector(private val fragment: PaywallFlashSaleFragment) {

    suspend operator fun CoroutineScope.invoke() {
        // Collection stops below STARTED and restarts on return.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.flashSaleViewModel.uiStateFlow
                .collect(UiStateCollector(10, fragment))
        }
    }
}
