package app.media

/**
 * A screen state that carries its load state.
 */
interface UiState {
    val state: LoadState
}
