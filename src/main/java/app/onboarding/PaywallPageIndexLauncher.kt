/*
 * While the view is resumed, feeds the presenter's page indices to a kind 0 PaywallEventCollector,
 * restarting after each resume.
 */
package app.onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun OnboardingPaywallFragment.launchPageIndexCollection() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { presenterProvider.pageIndex.collect(PaywallEventCollector(this@launchPageIndexCollection, 0)) }
}
