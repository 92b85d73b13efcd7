package app.onboarding

/**
 * The tour's subscription page, shown by OnboardingPaywallFragment (the onboarding paywall).
 */
data class SubscriptionPage(
    val title: String,
    val videoUri: String,
    val description: String,
) : OnboardingItem()
