/*
 * Immutable state for the review screen: two review lists, the load state, a subscription flag and
 * an optional error.
 */
package app.onboarding.review

import app.media.LoadState
import app.media.UiState
import caldaza.model.Review

public data class ReviewUiState(
    public val topReviews: List<Review>,
    public val bottomReviews: List<Review>,
    public override val state: LoadState,
    public val hasActiveSub: Boolean = false,
    public val error: Throwable?,
) : UiState
