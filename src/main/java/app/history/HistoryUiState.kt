package app.history

import app.media.LoadState
import app.media.UiState

/** The history list. Selection mode lasts while at least one item is selected. */
data class HistoryUiState(
    val items: List<HistoryItem>,
    override val state: LoadState,
    val error: Throwable?,
) : UiState {
    val selectionMode: Boolean
        get() = items.any { it.selected }

    val selectedCount: Int
        get() = items.count { it.selected }
}
