/*
 * Holds the state of the two-image tool screen: credits, cost, enabled flag, load state and last
 * error.
 */
package app.ralvevia.tool

import app.media.LoadState
import app.media.UiState

data class RalveViaToolUiState(
    val creditBalance: Int,
    val cost: Int,
    val isGenerateEnabled: Boolean,
    override val state: LoadState,
    val hasActiveSub: Boolean,
    val error: Throwable?,
) : UiState
