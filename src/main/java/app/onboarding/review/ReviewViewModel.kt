/*
 * Holds the review screen state in a mutable StateFlow that starts with empty lists and
 * LoadState.Initial, and exposes it read-only as uiStateFlow; completeOnboarding stores the
 * finished onboarding status locally and then logs the completion event.
 */
package app.onboarding.review

import analytics.AnalyticsEvent
import analytics.AnalyticManager
import app.media.BaseViewModel
import app.media.LoadState
import app.repository.OnboardingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class ReviewViewModel(
    val onboardingRepository: OnboardingRepository,
    val analyticManager: AnalyticManager,
) : BaseViewModel() {
    val _uiState = MutableStateFlow(ReviewUiState(emptyList(),
            emptyList(), LoadState.Initial, error = null))

    val uiStateFlow: StateFlow<ReviewUiState> = _uiState.asStateFlow()

    public suspend fun completeOnboarding() {
        // The status is written before the event is logged, so if the write throws, no analytics
        // event is sent.
        onboardingRepository.localDataSource.updateOnboardingStatus(true)
        analyticManager.logEvent(AnalyticsEvent.OnboardingCompleted)
    }
}
