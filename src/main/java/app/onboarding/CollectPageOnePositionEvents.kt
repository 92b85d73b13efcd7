/*
 * Suspends collecting the view model's page index into a PageOnePageEventCollector bound to this
 * fragment.
 */
package app.onboarding

internal suspend fun OnboardingTxtVidFragment.collectPageOnePositionEvents() {
    viewModel.pageIndex.collect(PageOnePageEventCollector(this))
}
