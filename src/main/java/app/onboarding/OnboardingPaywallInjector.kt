package app.onboarding

/**
 * What OnboardingPaywallFragment's component must be; the view component implements it.
 */
interface OnboardingPaywallInjector
