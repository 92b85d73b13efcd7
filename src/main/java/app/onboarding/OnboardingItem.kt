package app.onboarding

/**
 * One page of the onboarding tour; OnboardingPagerAdapter picks the page fragment by the item's type.
 */
sealed class OnboardingItem
