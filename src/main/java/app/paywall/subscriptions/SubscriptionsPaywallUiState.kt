/*
 * Immutable snapshot of the subscriptions paywall screen: listing data, load state,
 * active-subscription flag and load error.
 */
package app.paywall.subscriptions

import app.media.LoadState
import app.media.UiState

data class SubscriptionsPaywallUiState(
    val data: SubscriptionsPaywallData,
    override val state: LoadState,
    val hasActiveSub: Boolean = false,
    val error: Throwable? = null
) : UiState
