/*
 * Holds one onboarding page's text, video URL, screen id and the analytics event sent on continue.
 */
package app.onboarding

import analytics.AnalyticsEvent
import analytics.ScreenId

data class OnboardingPage(
    val title: String,
    val videoUrl: String,
    val description: String,
    val screenId: ScreenId,
    val continueClickEvent: AnalyticsEvent
) : OnboardingItem()
