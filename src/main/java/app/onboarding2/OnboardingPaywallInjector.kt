package app.onboarding2

/**
 * What OnboardingFragment2's component must be; the view component implements it.
 */
interface OnboardingPaywallInjector
