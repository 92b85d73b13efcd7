/*
 * Holds the credit paywall screen's data, load state, subscription flag and error.
 */
package app.paywall.credit

import app.media.LoadState
import app.media.UiState

data class PaywallCreditUiState(
    val data: PaywallCreditData?,
    override val state: LoadState,
    val hasActiveSub: Boolean = false,
    val error: Throwable?
) : UiState
