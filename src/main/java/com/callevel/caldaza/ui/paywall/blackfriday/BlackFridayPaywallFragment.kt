package com.callevel.caldaza.ui.paywall.blackfriday

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.d0_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.media.BaseBindingFragment
import app.paywall.subscriptions.BenefitAdapter
import app.databinding.BlackFridayBinding
import app.paywall.PaywallViewModel
import analytics.Screen
import app.util.IntentHelper
import com.google.android.gms.internal.measurement.I1_2
import kotlinx.coroutines.launch
import paywall.blackfriday.BlackFridayComponent
import paywall.blackfriday.BlackFridayPaywallCallback
import paywall.blackfriday.BlackFridayPaywallViewModel

class BlackFridayPaywallFragment : BaseBindingFragment<BlackFridayBinding>(
    BlackFridayBinding::inflate
), K8.b_2 {

    private var componentContext: I8.h_2? = null
    private var disableGetContextFix = false

    // Created lazily under componentManagerLock
    @Volatile
    private var componentManager: I8.f_2? = null
    private val componentManagerLock = Any()
    private var injected = false

    private val friday2ViewModel: BlackFridayPaywallViewModel by viewModels()
    private val paywallViewModel: PaywallViewModel by activityViewModels()
    private lateinit var benefitAdapter: BenefitAdapter
    private val paywallCallback = BlackFridayPaywallCallback(this)

    override fun getEvent(): Screen = paywallViewModel.screenFor(BlackFridayPaywallFragment::class)

    /**
     * Margins grow by the offsets on every call. Two calls with a bottom offset of 24 leave
     * termsText 48 above its layout margin.
     */
    override fun onLayoutChanged(rootTopOffset: Int, rootBottomOffset: Int) {
        binding.termsText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin += rootBottomOffset
        }

        binding.closeButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin += rootTopOffset
        }
    }

    override fun P(): Context? {
        // Returns null while the base has no context, unless the fix is disabled. Otherwise it
        // returns the wrapped context.
        if (super.P() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    fun initializeComponentContext() {
        // Built only once. disableGetContextFix is decided from the base context at that moment.
        if (componentContext == null) {
            componentContext = I8.h_2(super.P(), this)
            disableGetContextFix = T4.f_2.n(super.P())
        }
    }

    override fun d0(activity: Activity) {
        super.d0(activity)
        val context = componentContext
        // Fails if the fragment is attached to a different activity while an earlier wrapped
        // context still exists.
        T3.f_2.g(
            context == null || I8.f_2.b(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        // Both attach paths share the injected flag, so injection runs once. The cast throws if
        // the component is not a BlackFridayComponent.
        if (!injected) {
            injected = true
            h() as BlackFridayComponent
        }
    }

    override fun e0(context: Context) {
        super.e0(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            h() as BlackFridayComponent
        }
    }

    override fun f0(savedInstanceState: Bundle?) {
        super.f0(savedInstanceState)
        IntentHelper.attach(this)
    }

    override fun getDefaultViewModelProviderFactory(): d0_2 {
        return I1_2.a(this, super.getDefaultViewModelProviderFactory())
    }

    override fun h(): Any {
        // Same double-checked creation as the activity: one component manager per fragment.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = I8.f_2(this)
                }
            }
        }
        return componentManager!!.h()
    }

    override fun k0(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.k0(savedInstanceState)
        // Views inflated by this fragment get the wrapped context.
        return inflater.cloneInContext(I8.h_2(inflater, this))
    }

    override fun r0(view: View, savedInstanceState: Bundle?) {
        super.r0(view, savedInstanceState)
        // The activity-scoped view model supplies paywall and products. This screen's view model
        // receives them before createProduct is launched.
        friday2ViewModel.paywall  = paywallViewModel.paywall
        friday2ViewModel.paywallProducts =paywallViewModel.products


        // viewModelScope keeps product creation running even if the view is destroyed first.
        friday2ViewModel.viewModelScope.launch { friday2ViewModel.createProduct() }






        // The or keeps the existing paint flags and adds strike-through.
        binding.originalPriceText.paintFlags =     binding.originalPriceText.paintFlags or    Paint.STRIKE_THRU_TEXT_FLAG


        benefitAdapter = BenefitAdapter()
        binding.benefitsList.adapter = benefitAdapter
        binding.benefitsList.setHasFixedSize(true)



        binding.continueButton.setOnClickListener {
            // Purchase and restore go through the activity-scoped PaywallViewModel, whose listener
            // is PaywallActivity, so loading, dialogs and the result are handled there.
            paywallViewModel.makePurchase(requireActivity(), friday2ViewModel.adaptyProduct)
        }

        binding.termsText.setOnClickListener {
            friday2ViewModel.openTerms(requireContext())
        }
        binding.restoreButton.setOnClickListener {

            paywallViewModel.restorePurchases()
        }
        binding.closeButton.setOnClickListener {
            paywallViewModel.undoSubscriptionUntilNextCheck()
        }
        binding.privacyButton.setOnClickListener {
            friday2ViewModel.openPolicy(requireContext())
        }


        // Alpha is out of 255, so 50 is roughly 20% opacity.
        binding.closeButton.background.alpha = 50


        viewLifecycleOwner.lifecycleScope.launch {
            // Separate child coroutines let both flows collect at once, and the view lifecycle
            // cancels them. Null values are skipped.
            launch { friday2ViewModel.eventsFlow.collect { event -> if (event != null) onEventReceived(event) } }

            launch { friday2ViewModel.uiState.collect { uiState -> if (uiState != null) onUiStateReceived(uiState) } }
        }



    }

    private fun onEventReceived(event: BlackFridayPaywallViewModel.BlackFridayEvent) {
        when (event) {
            BlackFridayPaywallViewModel.BlackFridayEvent.ShimmerHide -> hideShimmer()
            BlackFridayPaywallViewModel.BlackFridayEvent.ShimmerShow -> binding.continueButton.showShimmer(true)
            BlackFridayPaywallViewModel.BlackFridayEvent.PaywallShow -> paywallViewModel.showPaywall()
            BlackFridayPaywallViewModel.BlackFridayEvent.FinishOnboarding -> paywallViewModel.completeOnBoarding()
        }
    }

    /**
     * Text fields are overwritten on every state. A null benefits list keeps the adapter's current
     * items.
     */
    private fun onUiStateReceived(uiState: BlackFridayPaywallViewModel.BlackFridayUiState) {
        with(binding) {
            binding.continueButton.setText(uiState.buttonText)
            binding.originalPriceText.text = uiState.originalPrice
            binding.salePriceText.text = uiState.salePrice
            // Terms condition
            binding.termsText.setText(uiState.termsText)

            // Show benefits
            uiState.benefits?.let { benefitAdapter.updateBenefits(it) }

        }
    }

    private fun hideShimmer() {
        binding.continueButton.hideShimmer()
    }


}
