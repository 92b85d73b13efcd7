/*
 * Immutable snapshot of the onboarding paywall screen: product data, load state, subscription flag
 * and last error.
 */
package app.onboarding

import app.media.LoadState
import app.media.UiState

data class OnboardingPaywallUiState(
    val paywallData: OnboardingPaywallData,
    override val state: LoadState,
    val hasActiveSub: Boolean,
    val error: Throwable?,
) : UiState
