package app.onboarding

import com.callevel.caldaza.analytics.AnalyticEvent

/**
 * Carries the screen-track and continue-click analytics events along with the page's text and
 * video.
 */
class OnboardingPage(
    val title: String,
    val videoUri: String,
    val description: String,
    val screen: AnalyticEvent.ScreenTrack,
    val continueClickEvent: AnalyticEvent.FirebaseEvent
) : OnboardingItem()
