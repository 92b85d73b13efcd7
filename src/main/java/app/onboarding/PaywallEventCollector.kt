/*
 * Feeds values from one of three flows into the onboarding paywall fragment, and kind, fixed at
 * construction, picks both the flow and the cast applied to each value. Page indexes start loading
 * and drive the fragment's player. Onboarding events retry loading or start a purchase. Paywall
 * states start loading and fill or hide views.
 */
package app.onboarding

import analytics.AnalyticsEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.media.LoadState
import databinding.FragmentOnboardingPaywallBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.onboarding.OnboardingEvent
import app.onboarding.OnboardingEvent.PageIndex
import app.paywall3.PaywallViewModel

// kind: 0 = page index, 1 = onboarding events, otherwise paywall state
class PaywallEventCollector(
    private val fragment: OnboardingPaywallFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val page = (value as Number).toInt()
                // Example with argsPosition 2: page 2 starts loading once, guarded by isLoading,
                // then plays; page 3 releases and clears the player; page 1 changes nothing.
                if (page == fragment.argsPosition) {
                    if (!fragment.viewModel.isLoading) {
                        fragment.startLoading()
                        fragment.viewModel.isLoading = true
                    }
                    fragment.player?.play()
                } else if (page > fragment.argsPosition) {
                    fragment.player?.release()
                    fragment.player = null
                }
            }

            1 -> {
                val event = value as OnboardingEvent
                if (event is PageIndex) {
                    val page = event.index
                    if (fragment.argsPosition == page) {
                        val state = fragment.viewModel.stateFlowAdapter.value
                        if (state.state == LoadState.Error) {
                            fragment.viewModel.load()
                        } else {
                            // Any state other than Error reaches here, so a product that is still
                            // null at that point throws.
                            val product = fragment.viewModel.stateFlowAdapter.value.paywallData.product!!
                            fragment.adaptyViewModelProvider
                                .purchase(
                                    fragment.requireActivity(),
                                    product
                                )
                        }
                        // Tracked whether the tap retried loading or started a purchase.
                        fragment.mainViewModel.trackEvent(AnalyticsEvent.OnboardingPaywallContinueClick)
                    }
                }
            }

            else -> {
                val state = value as OnboardingPaywallUiState
                if (state.state == LoadState.Initial) {
                    // Launched in the view model's scope, so loading continues even if this
                    // collector's coroutine is cancelled.
                    fragment.viewModel.viewModelScope.launch {
                        fragment.viewModel.loadPaywall()
                    }
                }
                if (state.state == LoadState.Success) {
                    val data = state.paywallData
                    val binding = fragment.binding as FragmentOnboardingPaywallBinding
                    // Price and period go to separate views, for example the localized price
                    // followed by " / ", then the period title.
                    binding.priceText.text = "${data.price.localizedString} / "
                    binding.periodText.text = data.period.title
                }
                if (state.state == LoadState.Error) {
                    // An Error state without an error throws IllegalArgumentException here.
                    requireNotNull(state.error)
                    val binding = fragment.binding as FragmentOnboardingPaywallBinding
                    // On failure the close button appears at once and the paywall views are
                    // hidden.
                    binding.closeButton.visibility = View.VISIBLE
                    binding.paywallRelatedGroup.visibility = View.GONE
                }
            }
        }
    }
}
