/*
 * Shows a flash-sale paywall by copying the paywall and its products from the activity-wide
 * paywall view model into the flash-sale view model, then starting that model's product load. It
 * sets up the view: a struck-through old price, a benefits list, and one click listener per
 * button. It then collects state for as long as the view lives. Both view models are scoped to the
 * activity, so other fragments in the same activity share them. The collector starts only after
 * benefitAdapter has been assigned in onViewCreated.
 */
package com.callevel.caldaza.ui.paywall.flashsale

import analytics.Screen
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.media.BaseBindingFragment
import app.paywall.subscriptions.BenefitAdapter
import dagger.hilt.android.AndroidEntryPoint
import com.callevel.caldaza.databinding.FragmentPaywallFlashSaleBinding
import kotlinx.coroutines.launch
import app.paywall3.PaywallViewModel
import util.IntentHelper
import app.paywall.flashsale.FlashSaleBindingInflater
import app.paywall.flashsale.FlashSaleLifecycleCollector
import app.paywall.flashsale.PaywallFlashSaleClickListener

@AndroidEntryPoint
class PaywallFlashSaleFragment : BaseBindingFragment<FragmentPaywallFlashSaleBinding>(FlashSaleBindingInflater) {

    lateinit var benefitAdapter: BenefitAdapter

    /** The offer's running countdown; each ready state starts a new one in its place. */
    var saleTimer: SaleCountdownTimer? = null

    /**
     * Built again on every read, keyed by this fragment's class.
     */
    override val event: Screen get() = paywallViewModel.createScreen(PaywallFlashSaleFragment::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentHelper.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are set before the launch below, so loadProducts sees this paywall and product
        // list.
        flashSaleViewModel.paywall = paywallViewModel.paywall
        flashSaleViewModel.products = paywallViewModel.products

        // Runs in the view model's scope, not the view's, so the load goes on even if this view is
        // destroyed while the activity stays.
        flashSaleViewModel.viewModelScope.launch { flashSaleViewModel.loadProducts() }

        with(binding) {
            // OR-ing keeps the flags already set and only adds strike-through.
            originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            benefitAdapter = BenefitAdapter()
            benefitsList.adapter = benefitAdapter
            benefitsList.setHasFixedSize(true)

            // Every button gets the same listener type, built with this fragment and its own
            // integer code; the codes 0 to 4 are each used once.
            continueButton.setOnClickListener(PaywallFlashSaleClickListener(this@PaywallFlashSaleFragment, 0))

            termsText.setOnClickListener(PaywallFlashSaleClickListener(this@PaywallFlashSaleFragment, 1))

            restoreButton.setOnClickListener(PaywallFlashSaleClickListener(this@PaywallFlashSaleFragment, 4))

            closeButton.setOnClickListener(PaywallFlashSaleClickListener(this@PaywallFlashSaleFragment, 3))

            privacyButton.setOnClickListener(PaywallFlashSaleClickListener(this@PaywallFlashSaleFragment, 2))
        }

        // Cancelled when the view is destroyed and launched again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            FlashSaleLifecycleCollector(this@PaywallFlashSaleFragment).run { invoke() }
        }
    }

    /**
     * Each call adds to the current margins, so the deltas add up: a bottom margin of 16 with a
     * bottomDelta of 24 becomes 40. Reassigning layoutParams makes the view lay out again. The
     * cast throws if the parent does not give margin params.
     */
    override fun onLayoutChanged(topDelta: Int, bottomDelta: Int) {
        with(binding) {
            termsText.layoutParams = (termsText.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin += bottomDelta
            }
            titleText.layoutParams = (titleText.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin += topDelta
            }
        }
    }

    /**
     * Resolved lazily on first access, so the event getter can read paywallViewModel before
     * onViewCreated.
     */
    val flashSaleViewModel: FlashSaleViewModel by activityViewModels()

    val paywallViewModel: PaywallViewModel by activityViewModels()
}
