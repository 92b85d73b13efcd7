/*
 * Bundles the onboarding pages, load state, hasActiveSub flag and an optional error into one
 * immutable UI state.
 */
package app.onboarding

import app.media.LoadState
import app.media.UiState

data class OnboardingPagesUiState(
    val pages: List<*>,
    override val state: LoadState,
    val hasActiveSub: Boolean,
    val error: Throwable?
) : UiState
