package app.paywall.subscriptions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.paywall.subscriptions.SubscriptionsPaywallFragment
import feed.UiStateCollector
import kotlinx.coroutines.CoroutineScope

class UiStateLauncher(private val fragment: SubscriptionsPaywallFragment) : suspend (CoroutineScope) -> Unit {

    // Collects the paywall UI state while the view lifecycle is at least STARTED
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection is cancelled when the view drops below STARTED and restarts on return,
        // picking up the StateFlow's current value.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.subscriptionsViewModel.uiState.collect(UiStateCollector(11, fragment))
        }
    }

}
