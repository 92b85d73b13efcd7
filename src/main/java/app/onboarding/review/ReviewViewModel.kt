package app.onboarding.review

import analytics.AnalyticsEvent
import analytics.AnalyticManager
import app.media.BaseViewModel
import app.media.LoadState
import app.repository.CategoryIconProvider
import flow.MutableStateFlow
import flow.ReadOnlyStateFlow
import flow.StateFlows
import kotlin.collections.EmptyList

public class ReviewViewModel(
    val onboardingRepository: CategoryIconProvider,
    val analyticManager: AnalyticManager,
) : BaseViewModel() {
    /**
     * The state starts empty, Initial, and with no error until the load coroutine runs.
     */
    val _uiState: MutableStateFlow = StateFlows.create(ReviewUiState(EmptyList.INSTANCE,
            EmptyList.INSTANCE, LoadState.Initial, error = null))

    /**
     * A read-only view of the same flow, so only this class can change the state.
     */
    val uiStateFlow: ReadOnlyStateFlow = ReadOnlyStateFlow(_uiState)

    public suspend fun completeOnboarding() {
        // The viewed flag is set before the event is logged. If setting it throws, the completion
        // event is never sent.
        onboardingRepository.preferences.setOnboardingViewed(true)
        analyticManager.logEvent(AnalyticsEvent.OnboardingCompleted)
    }
}
