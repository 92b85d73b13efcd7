/*
 * Drives the settings screen and gives it a Hilt component through a wrapped context, in the same
 * way as the other injected fragments. Two result launchers are registered when the fragment is
 * constructed, and their answers feed handleResult or refresh the notification switch. The switch
 * is also re-read from the system each time the view is created and on every resume. onViewCreated
 * binds one shared click listener type with a different index per view, then starts two coroutines
 * in the view lifecycle's scope for subscription state and restore results. A saved or finished
 * paywall result pops the back stack to the settings destination.
 */
package com.callevel.caldaza.ui.settings

import analytics.ScreenId
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.media.BaseBindingFragment
import app.paywall3.Placement
import app.paywall3.ActivityResult
import app.paywall3.ResultDone
import app.paywall3.ResultSaved
import app.paywall3.SettingsContract
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.callevel.caldaza.R
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.ui.binding.SettingsBinding
import kotlinx.coroutines.launch
import notifications.NotificationHelper
import ui.settings.CollectRestoreResultsAction
import ui.settings.FragmentSettingsBindingInflater
import ui.settings.LoadSubscriptionStateAction
import ui.settings.SettingsClickListener
import ui.settings.SettingsComponent
import ui.settings.SyncViewModel
import androidx.activity.result.contract.ActivityResultContracts

class SettingsFragment : BaseBindingFragment<SettingsBinding>(FragmentSettingsBindingInflater), GeneratedComponentManager<Any> {

    /**
     * Holds the host context wrapped with the component; built once and reused by getContext and
     * both attach paths.
     */
    var componentContext: ContextWrapper? = null
    var disableGetContextFix = false
    /**
     * Read without the lock on the fast path of generatedComponent.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentManagerLock = Any()
    /**
     * Guards against the component being requested twice when both onAttach overloads run.
     */
    var injected = false
    override val event: ScreenId = ScreenId.Settings
    /**
     * This is the Lazy holder itself rather than a delegate, so callers go through .value, and the
     * first read resolves the model through the Hilt-aware factory.
     */
    val syncViewModel = viewModels<SyncViewModel>()
    /**
     * Registered while the fragment is being constructed, because launchers must exist before the
     * fragment is created. Each result goes to handleResult.
     */
    val launcher = registerForActivityResult(SettingsContract(4)) { result -> handleResult(result) }

    /**
     * Asks for POST_NOTIFICATIONS when the switch is turned on; the answer sets the switch back to
     * what the system now allows.
     */
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        (binding.toolbarSection.fourthView as SwitchMaterial).isChecked = NotificationHelper.isEnabled(requireContext())
    }

    /**
     * The base handling runs first for every result, and only ResultSaved and ResultDone also
     * navigate.
     */
    override fun handleResult(result: ActivityResult) {
        super.handleResult(result)
        when (result) {
            is ResultSaved,
            is ResultDone -> {
                // The settings destination itself stays, because inclusive is false, and every
                // screen above it is removed; if it is not on the back stack, nothing is popped.
                findNavController().popBackStack(R.id.settings, false)
            }
            else -> Unit
        }
    }

    /**
     * The top offset goes to the app bar margin and the bottom offset to the scroll view padding,
     * so the last rows can scroll clear of the bottom inset.
     */
    override fun onLayoutChanged(topOffset: Int, bottomOffset: Int) {
        // Apply top inset to the top section (AppBar)
        val appBar = binding.appBar
        val appBarLp = appBar.layoutParams as ViewGroup.MarginLayoutParams
        appBarLp.topMargin += topOffset
        appBar.layoutParams = appBarLp

        // Apply bottom inset to the scrollable content padding
        val content = binding.scrollView
        // With a padding of 16 and an offset of 48, the new bottom padding is 64; repeated calls
        // keep adding.
        val bottom = content.paddingBottom + bottomOffset
        content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, bottom)
    }

    /**
     * Later calls keep the first wrapper and flag, even if the host context changes.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null only when there is no host context and the flag is off; otherwise it returns
     * the wrapper.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // Passes on a first attach or a reattach to the same activity, and fails for any other
        // activity.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Injects through the generated component
            generatedComponent() as SettingsComponent
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Injects through the generated component
            generatedComponent() as SettingsComponent
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Double-checked locking makes sure only one component manager is ever created for this
     * fragment.
     */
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

    /**
     * The inflater is cloned with the component wrapper so that inflated views see the fragment's
     * component context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * The user can change notification permission in system settings while this screen is paused,
     * so the switch is read again here.
     */
    override fun onResume() {
        super.onResume()
        (binding.toolbarSection.fourthView as SwitchMaterial).isChecked = NotificationHelper.isEnabled(requireContext())
    }

    /**
     * Sends results through the same path as the launcher callback, so both kinds of result are
     * handled the same way.
     */
    override fun onActivityResult(result: ActivityResult) {
        handleResult(result)
    }

    /**
     * Setting isChecked here does not fire the click listener attached below, which reacts only to
     * taps.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.toolbarSection.fourthView as SwitchMaterial).isChecked = NotificationHelper.isEnabled(requireContext())
        // The second argument picks the action inside SettingsClickListener, and the indexes 0
        // through 18 are each used exactly once across these views.
        binding.card.setOnClickListener(SettingsClickListener(this, 10))
        binding.actionButton.setOnClickListener(SettingsClickListener(this, 1))
        (binding.cardSection.container as ConstraintLayout).setOnClickListener(SettingsClickListener(this, 2))
        binding.toolbar.setNavigationOnClickListener(SettingsClickListener(this, 3))
        (binding.listSection.container as ConstraintLayout).setOnClickListener(SettingsClickListener(this, 4))
        (binding.listSection.secondView as ConstraintLayout).setOnClickListener(SettingsClickListener(this, 5))
        (binding.cardSection.secondView as ConstraintLayout).setOnClickListener(SettingsClickListener(this, 6))
        binding.header.layout.setOnClickListener(SettingsClickListener(this, 7))
        (binding.toolbarSection.fourthView as SwitchMaterial).setOnClickListener(SettingsClickListener(this, 8))
        binding.content.restorePurchases.setOnClickListener(SettingsClickListener(this, 9))
        (binding.toolbarSection.sixthView as MaterialButton).setOnClickListener(SettingsClickListener(this, 11))
        (binding.toolbarSection.thirdView as MaterialButton).setOnClickListener(SettingsClickListener(this, 12))
        binding.content.buyCredits.setOnClickListener(SettingsClickListener(this, 13))
        binding.content.containerLogin.setOnClickListener(SettingsClickListener(this, 14))
        binding.content.manageSubscriptionContainer.setOnClickListener(SettingsClickListener(this, 15))
        (binding.cardSection.thirdItem as ConstraintLayout).setOnClickListener(SettingsClickListener(this, 16))
        (binding.header.firstView as ConstraintLayout).setOnClickListener(SettingsClickListener(this, 17))
        (binding.header.secondView as ConstraintLayout).setOnClickListener(SettingsClickListener(this, 18))
        (binding.toolbarSection.container as ConstraintLayout).setOnClickListener(SettingsClickListener(this, 0))

        (binding.toolbarSection.secondView as MaterialTextView).text = syncViewModel.value.subscription.value.id
        (binding.toolbarSection.fifthView as MaterialTextView).text = "2.7.42"

        // Both coroutines start only after every listener is bound, and they are cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = LoadSubscriptionStateAction(this))
        viewLifecycleOwner.lifecycleScope.launch(block = CollectRestoreResultsAction(this))
    }

    /** The loading overlay while purchases are restored. */
    fun setProgressVisible(visible: Boolean) = showLoading(visible)

    /**
     * Passes the placement straight to the base class's launchPaywall, without checks of its own.
     */
    fun showPlacement(placement: Placement) = launchPaywall(placement)
}
