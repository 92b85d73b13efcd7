/*
 * Screen state: playlist, report and delete visibility flags, load state and any error.
 */
package ui.result.support

import app.media.LoadState
import app.media.UiState

internal data class ResultUiState(
    val playlist: Playlist,
    val isReportVisible: Boolean,
    val isDeleteVisible: Boolean,
    override val state: LoadState,
    val error: Throwable?
) : UiState
