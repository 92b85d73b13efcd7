/*
 * While the view is started, feeds the view model's state to a kind 2 PaywallEventCollector,
 * restarting after each start.
 */
package app.onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun OnboardingPaywallFragment.launchUiStateCollection() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.stateFlowAdapter.collect(PaywallEventCollector(this@launchUiStateCollection, 2)) }
}
