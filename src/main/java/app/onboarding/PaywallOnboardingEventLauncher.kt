/*
 * While the view is resumed, feeds the presenter's events to a kind 1 PaywallEventCollector,
 * restarting after each resume.
 */
package app.onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun OnboardingPaywallFragment.launchOnboardingEventCollection() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { presenterProvider.events.collect(PaywallEventCollector(this@launchOnboardingEventCollection, 1)) }
}
