/*
 * Immutable screen snapshot that the state collector renders and the click listener reads and
 * copies.
 */
package renverex

import app.media.LoadState
import app.media.UiState

 data class RenveRexUiState(
    val creditBalance: Int,
    val cost: Int,
    val isGenerateEnabled: Boolean,
    override val state: LoadState,
    val hasActiveSub: Boolean,
    val error: Throwable?,
) : UiState
