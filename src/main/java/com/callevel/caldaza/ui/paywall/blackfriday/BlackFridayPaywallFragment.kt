/*
 * Shows the Black Friday paywall template. The paywall and products are copied from the
 * activity-scoped PaywallViewModel into the fragment's own BlackFridayPaywallViewModel, and
 * product creation is started there. The buttons are wired to PaywallClickListener actions, and
 * UiStateObserver collects UI state while the view exists. onLayoutChanged moves the close button
 * and the terms text clear of the system bars. Hilt wiring runs alongside: a lazily created
 * FragmentComponentManager, a wrapped context and an injection that runs once on attach.
 */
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.media.BaseBindingFragment
import app.paywall.subscriptions.BenefitAdapter
import com.callevel.caldaza.databinding.FragmentBlackfridayPaywallBinding
import app.paywall3.PaywallViewModel
import analytics.Screen
import util.IntentHelper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import kotlinx.coroutines.launch
import paywall.blackfriday.BlackFridayPaywallInjector
import paywall.blackfriday.BlackFridayPaywallViewModel
import android.content.ContextWrapper
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import paywall.blackfriday.BlackFridayPaywallInflater
import paywall.blackfriday.PaywallClickListener
import paywall.blackfriday.UiStateObserver

class BlackFridayPaywallFragment : BaseBindingFragment<FragmentBlackfridayPaywallBinding>(
    BlackFridayPaywallInflater
), GeneratedComponentManager<Any> {

    /**
     * Wraps the host context with this fragment's component. It is created once, in
     * initializeComponentContext.
     */
    private var componentContext: ContextWrapper? = null
    private var disableGetContextFix = false

    // Created lazily under componentManagerLock
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentManagerLock = Any()
    private var injected = false

    /**
     * Scoped to this fragment, while paywallViewModel is shared with the host activity.
     */
    val fridayViewModel: BlackFridayPaywallViewModel by viewModels()
    val paywallViewModel: PaywallViewModel by activityViewModels()
    lateinit var benefitAdapter: BenefitAdapter

    /** Spins in the banner's place while its image loads. */
    val circularProgressDrawable by lazy { CircularProgressDrawable(requireContext()).apply { start() } }

    /**
     * The screen event comes from the shared PaywallViewModel, keyed by this class.
     */
    override val event: Screen get() = paywallViewModel.createScreen(BlackFridayPaywallFragment::class)

    /**
     * Adds the offsets to the current margins. For example, a 24px top bar and a 48px bottom bar
     * add 24 to the close button's top margin and 48 to the terms text's bottom margin.
     */
    override fun onLayoutChanged(rootTopOffset: Int, rootBottomOffset: Int) {
        binding.termsText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin += rootBottomOffset
        }

        binding.closeButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin += rootTopOffset
        }
    }

    /**
     * Before attach, while the fix is enabled, this returns null. Otherwise it returns the wrapped
     * component context and creates it on first use.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Re-attaching is allowed only to the same activity that the existing context wraps.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        // Both attach paths share the injected flag, so injection runs once. The cast throws if
        // the component is not a BlackFridayPaywallInjector.
        if (!injected) {
            injected = true
            generatedComponent() as BlackFridayPaywallInjector
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as BlackFridayPaywallInjector
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentHelper.attach(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Wraps the default factory, so the view models delegated with by viewModels() can be
        // created through the fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned so that views inflated for this fragment see the
        // component-wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both values are copied before createProduct is launched, so that it works on this
        // paywall's data.
        fridayViewModel.paywall  = paywallViewModel.paywall
        fridayViewModel.paywallProducts =paywallViewModel.products


        // Runs in the view model's scope, so it is cancelled only when that view model is cleared,
        // not when the view is destroyed.
        fridayViewModel.viewModelScope.launch { fridayViewModel.createProduct() }






        // OR keeps the existing paint flags and adds strike-through, so the old price is shown
        // crossed out.
        binding.oldPriceText.paintFlags =     binding.oldPriceText.paintFlags or    Paint.STRIKE_THRU_TEXT_FLAG


        benefitAdapter = BenefitAdapter()
        binding.benefitsList.adapter = benefitAdapter
        binding.benefitsList.setHasFixedSize(true)



        binding.continueButton.setOnClickListener(PaywallClickListener(this, PaywallClickListener.ON_PURCHASE))
        binding.termsText.setOnClickListener(PaywallClickListener(this, PaywallClickListener.ON_TERM))
        // Each button passes the fragment and an action code, and PaywallClickListener acts on
        // that code.
        binding.restoreButton.setOnClickListener(PaywallClickListener(this, 4))
        binding.closeButton.setOnClickListener(PaywallClickListener(this, PaywallClickListener.ON_CLOSE))
        binding.privacyButton.setOnClickListener(PaywallClickListener(this, PaywallClickListener.ON_POLICY))


        // Drawable alpha runs from 0 to 255, so 50 leaves the close button's background about a
        // fifth opaque.
        binding.closeButton.background.alpha = 50


        // The view lifecycle cancels the collection.
        viewLifecycleOwner.lifecycleScope.launch { UiStateObserver(this@BlackFridayPaywallFragment).observe() }



    }
}
