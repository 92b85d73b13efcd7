/*
 * Screen snapshot pairing the offer data with the load state, the subscription flag and any error.
 */
package paywall.blackfriday

import app.media.LoadState
import app.media.UiState

data class BlackFridayPaywallUiState(
    val data: BlackFridayPaywallData,
    override val state: LoadState,
    val hasActiveSub: Boolean = false,
    val error: Throwable?,
): UiState {
}
