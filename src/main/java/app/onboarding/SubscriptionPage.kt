package app.onboarding

/**
 * The tour's subscription page, shown by OnboardingFragment2 (the onboarding paywall).
 */
data class SubscriptionPage(
    val title: String,
    val videoUri: String,
    val description: String,
) : OnboardingItem()
