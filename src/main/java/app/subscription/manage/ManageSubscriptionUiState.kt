/*
 * One snapshot of the screen: derived data, load state and error; hasActiveSub defaults to false.
 */
package app.subscription.manage

import app.media.LoadState
import app.media.UiState

data class ManageSubscriptionUiState(
    val data: Data?,
    override val state: LoadState,
    val hasActiveSub: Boolean = false,
    val error: Throwable?
) : UiState
