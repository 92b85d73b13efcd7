/*
 * Cancel-screen UI state; hasActiveSub defaults to false, while error must be passed explicitly,
 * possibly null.
 */
package app.paywall4

import app.media.LoadState
import app.media.UiState

data class PaywallCancelUiState(
    val data: PaywallCancelData,
    override val state: LoadState,
    val hasActiveSub: Boolean = false,
    val error: Throwable?,
) : UiState
