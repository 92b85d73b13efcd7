/*
 * Java-callable static helpers that each compare a UiState's load state with one LoadState; Empty
 * has no check here.
 */
package app.media

/** The screens' load-state checks. */
object LoadStateChecks {
    @JvmStatic fun isInitial(state: UiState): Boolean = state.state == LoadState.Initial

    @JvmStatic fun isLoading(state: UiState): Boolean = state.state == LoadState.Loading

    @JvmStatic fun isSuccess(state: UiState): Boolean = state.state == LoadState.Success

    @JvmStatic fun isError(state: UiState): Boolean = state.state == LoadState.Error
}
