/*
 * Immutable studio screen state: categories, credit balance, subscription flag, load state and
 * error.
 */
package app.studio

import app.media.LoadState
import app.media.UiState

data class StudioUiState(
    val data: StudioData?,
    val creditBalance: Int,
    override val state: LoadState,
    val hasActiveSub: Boolean,
    val error: Throwable?,
) : UiState
