package app.onboarding.review

/**
 * What ReviewFragment's component must be; the view component implements it.
 */
interface ReviewFragmentInjector
