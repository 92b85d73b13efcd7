package com.bumptech.glide

import app.media.LoadState
import app.media.UiState

/** The screens' load-state checks, kept under the name the shrunk build gave them. */
object d_2 {
    @JvmStatic fun p(state: UiState): Boolean = state.state == LoadState.Initial

    @JvmStatic fun q(state: UiState): Boolean = state.state == LoadState.Loading

    @JvmStatic fun r(state: UiState): Boolean = state.state == LoadState.Success

    @JvmStatic fun o(state: UiState): Boolean = state.state == LoadState.Error
}
