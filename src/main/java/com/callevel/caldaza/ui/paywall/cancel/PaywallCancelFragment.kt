/*
 * Shows the paywall's cancel offer screen. When the view is created, it copies the paywall and
 * product list from the activity-shared billing view model into a fragment-scoped view model and
 * starts loading products there. It then strikes through the old price and gives five clickable
 * views the same listener type, told apart only by an index. UI state is collected in the view
 * lifecycle's scope, so collection ends with the view. Window insets are added to margins, and the
 * analytics screen is built by the shared billing view model.
 */
package com.callevel.caldaza.ui.paywall.cancel

import analytics.Screen
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.media.BaseBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import com.callevel.caldaza.databinding.FragmentPaywallCancelBinding
import kotlinx.coroutines.launch
import app.paywall3.PaywallViewModel
import app.paywall4.PaywallCancelClickListener
import app.paywall4.PaywallCancelViewModel
import util.IntentHelper
import app.paywall4.PaywallCancelBindingInflater
import app.paywall4.collectOnLifecycle

@AndroidEntryPoint
class PaywallCancelFragment :
    BaseBindingFragment<FragmentPaywallCancelBinding>(PaywallCancelBindingInflater) {

    /**
     * Scoped to this fragment, unlike billingViewModel, which every fragment in the same activity
     * shares.
     */
    val cancelViewModel: PaywallCancelViewModel by viewModels()

    val billingViewModel: PaywallViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentHelper.setupFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the shared paywall and its products to this screen's view model.
        cancelViewModel.paywall = billingViewModel.paywall
        cancelViewModel.paywallProducts = billingViewModel.products
        // Launched after both assignments so they are already set when loading begins;
        // viewModelScope keeps it running across view recreation.
        cancelViewModel.viewModelScope.launch { cancelViewModel.loadProducts() }

        // OR-ing keeps the existing paint flags and only adds strikethrough.
        binding.oldPriceText.paintFlags = binding.oldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Each view gets its own index, from 0 for the offer button to 4 for decline.
        binding.acceptOfferButton.setOnClickListener(PaywallCancelClickListener(this, 0))
        binding.termsText.setOnClickListener(PaywallCancelClickListener(this, 1))
        binding.privacyText.setOnClickListener(PaywallCancelClickListener(this, 2))
        binding.closeButton.setOnClickListener(PaywallCancelClickListener(this, 3))
        binding.declineButton.setOnClickListener(PaywallCancelClickListener(this, 4))

        // Tied to viewLifecycleOwner, so this coroutine is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { collectOnLifecycle() }
    }

    override fun onLayoutChanged(statusBarHeight: Int, navigationBarHeight: Int) {
        binding.apply {
            // Adds the inset to the margin set in layout, so a 16 px bottom margin with a 48 px
            // navigation bar becomes 64 px.
            termsText.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin += navigationBarHeight }
            closeButton.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin += statusBarHeight }
        }
    }

    /**
     * A getter, so a new Screen is requested on every read.
     */
    override val event: Screen get() = billingViewModel.createScreen(PaywallCancelFragment::class)
}
