package app.onboarding

/**
 * Suspends while collecting each page index; cancellation stops it.
 */
internal suspend fun OnboardingTxtVidFragment.collectPageOnePositionEvents() {
    onboardingViewModel.pageIndex.collect(PageOnePageEventCollector(this))
}
