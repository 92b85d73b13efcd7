/*
 * Hosts the paywall screens. onCreate binds a layout holding a progress indicator, a navigation
 * host and an overlay, then passes system-bar insets to the MainViewModel's listeners. It makes
 * itself the PaywallViewModel's listener and starts loadPaywall in lifecycleScope. resolveTemplate
 * and navigateToState turn the paywall's remote config into a PaywallTemplate and a start
 * destination in the navigation graph. The listener callbacks toggle the loading views, show
 * dialogs, and finish with a RESULT_OK intent that carries ResultDone or ResultCancelled. A
 * component manager, created lazily, supplies the Hilt view-model factory.
 */
package com.callevel.caldaza.ui.paywall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.callevel.caldaza.ui.base.BaseActivity
import app.builder.ViewModelComponentBuilder
import app.ui.binding.ItemAnswerBinding
import app.navigation.progress.ActivityComponentImpl
import app.paywall3.ActivityResult
import app.paywall3.PaywallTemplate
import app.paywall3.PaywallListener
import app.paywall3.PaywallViewModel
import app.paywall3.ResultCancelled
import app.paywall3.ResultDone
import app.paywall3.UnknownScreenException
import app.paywall2.MainViewModel
import app.startup.HistoryFoundWithActiveSub
import app.startup.HistoryFoundWithNoActiveSub
import app.startup.NoPurchaseHistory
import app.startup.PurchaseFailure
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyProfile
import androidx.viewbinding.ViewBindings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.launch
import java.util.Objects
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.paywall3.loadPaywall
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

class PaywallActivity : BaseActivity(), PaywallListener, GeneratedComponentManager<Any> {

    /**
     * Cleared in onDestroy, so view models created afterwards cannot reuse the extras it holds.
     */
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    // Created lazily under componentManagerLock
    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val componentManagerLock = Any()

    /**
     * Guards the context-available listener, so the component is requested only once even if the
     * listener fires again.
     */
    private var injected = false

    private lateinit var binding: ItemAnswerBinding

    /**
     * Registered in the constructor, so it is in place before onCreate makes the context
     * available.
     */
    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                generatedComponent()
            }
        }
    }

    /**
     * Public so that resolveTemplate in the companion can write screenType on it.
     */
    val paywallViewModelDelegate = viewModels<PaywallViewModel>()

    /**
     * Holds the last inset values and the listeners that the screens register to be told of inset
     * changes.
     */
    private val sharedViewModelDelegate = viewModels<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // initSavedStateHandleHolder calls super.onCreate itself, so it must run before the early
        // finish and before setContentView.
        initSavedStateHandleHolder(savedInstanceState)
        // A recreated paywall is not restored, it is closed
        if (savedInstanceState != null) {
            savedInstanceState.clear()
            finish()
            return
        }
        // The views are bound by hand. Each required view is looked up in turn, and missingId
        // moves ahead only after a lookup succeeds, so it names the first view that is absent.
        val view = layoutInflater.inflate(2131558430, null, false)
        var missingId = 2131362369
        val indicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131362369)
        if (indicator != null) {
            missingId = 2131362458
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, 2131362458) != null) {
                missingId = 2131362579
                val progressOverlay: View? = ViewBindings.findChildViewById(view, 2131362579)
                if (progressOverlay != null) {
                    val layout = view as ConstraintLayout
                    binding = ItemAnswerBinding(layout, indicator, progressOverlay, 0)
                    setContentView(layout)
                    WindowCompat.setDecorFitsSystemWindows(window, false)
                    // The system bar insets go to the screens through the shared view model:
                    // each template moves its top and bottom controls clear of the bars.
                    ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        val shared = sharedViewModelDelegate.value
                        // lastWidth holds the top inset and lastHeight the bottom inset, so a
                        // screen that registers later can still read them. For example, a 24px
                        // status bar and a 48px navigation bar store 24 and 48.
                        shared.lastWidth = bars.top
                        shared.lastHeight = bars.bottom
                        shared.listeners.forEach { it.onLayoutChanged(bars.top, bars.bottom) }
                        // The insets are returned unconsumed, so child views still receive them.
                        insets
                    }
                    // Set before loadPaywall starts, so every callback from the view model reaches
                    // this activity.
                    paywallViewModelDelegate.value.paywallListener = this
                    // Runs in lifecycleScope, so it is cancelled with the activity. Adapty and
                    // template errors end in the error dialog (loadPaywall).
                    lifecycleScope.launch {
                        loadPaywall()
                    }
                    return
                }
            }
        }
        // Reached only when one of the three lookups returned null. getResourceName turns that id
        // into a readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    fun initSavedStateHandleHolder(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder is only taken when the application implements GeneratedComponentManager;
        // otherwise it stays null.
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            savedStateHandleHolder = holder
            // When the holder's extras are invalid, it is given the activity's default view-model
            // creation extras.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * Builds a new factory on every access, using the view-model keys and the parent components
     * from the activity component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val defaultFactory = super.defaultViewModelProviderFactory
        // The cast throws if the generated component is not an ActivityComponentImpl.
        val component = generatedComponent() as ActivityComponentImpl
        val viewModelKeys = component.viewModelKeys()
        val componentBuilder = ViewModelComponentBuilder(component.singletonComponent, component.retainedComponent, 8, false)
        return HiltViewModelFactory(viewModelKeys, Objects.requireNonNull(defaultFactory), componentBuilder)
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Hides the loading views first. Of the shown outcomes, only HistoryFoundWithActiveSub goes on
     * to close the paywall, through the success dialog. The other two only inform the user.
     */
    override fun onSyncResult(syncResult: PurchaseFailure) {
        showLoading(false)
        when (syncResult) {
            is HistoryFoundWithActiveSub -> {
                showSuccessSyncDialog(syncResult.profile)
            }
            is HistoryFoundWithNoActiveSub -> {
                MaterialAlertDialogBuilder(this)
                    .setTitle(2132017577)
                    .setMessage(2132017575)
                    .setPositiveButton(2132017576, null)
                    .show()
            }
            is NoPurchaseHistory -> {
                MaterialAlertDialogBuilder(this)
                    .setTitle(2132017583)
                    .setMessage(2132017581)
                    .setPositiveButton(2132017582, null)
                    .show()
            }
        }
    }

    /**
     * A failed sync only shows a dialog, so the user stays on the paywall.
     */
    override fun onSyncFailure(error: Exception) {
        showLoading(false)
        MaterialAlertDialogBuilder(this)
            .setTitle(2132017580)
            .setMessage(2132017578)
            .setPositiveButton(2132017579, null)
            .show()
    }

    /**
     * onPurchaseSuccess runs when the dialog is dismissed, so the user sees the confirmation
     * before the activity finishes with ResultDone.
     */
    private fun showSuccessSyncDialog(profile: AdaptyProfile) {
        MaterialAlertDialogBuilder(this)
            .setTitle(2132017586)
            .setMessage(2132017584)
            .setPositiveButton(2132017585, null)
            .setOnDismissListener {
                onPurchaseSuccess(profile)
            }
            .show()
    }

    /**
     * With a null onDismiss the dialog simply closes, and nothing else happens.
     */
    fun showErrorDialog(onDismiss: (() -> Unit)?) {
        MaterialAlertDialogBuilder(this)
            .setTitle(2132017574)
            .setMessage(2132017572)
            .setPositiveButton(2132017573, null)
            .setOnDismissListener {
                onDismiss?.invoke()
            }
            .show()
    }

    /**
     * Inflates the graph again and sets destinationId as its start destination, then replaces the
     * host's graph, so that destination opens as the first screen.
     */
    fun navigateTo(destinationId: Int) {
        val navHostFragment = supportFragmentManager.findFragmentById(2131362458) as NavHostFragment
        val graph = navHostFragment.navController.navInflater.inflate(2131820549)
        graph.setStartDestination(destinationId)
        val navController = (supportFragmentManager.findFragmentById(2131362458) as NavHostFragment).navController
        navController.setGraph(graph, null)
    }

    companion object {
        const val DEFAULT_RESULT = Activity.RESULT_CANCELED

        fun resolveTemplate(
            activity: PaywallActivity,
            paywall: AdaptyPaywall
        ): PaywallTemplate {
            // A missing remote config, data map or template_id key gives null here, and the cast
            // then throws.
            val templateId = paywall.remoteConfig?.dataMap?.get("template_id") as String

            // A template_id that matches no entry's templateId throws UnknownScreenException.
            // Otherwise the match is stored on the view model before it is returned.
            val screenType = PaywallTemplate.entries.find { it.templateId == templateId }
                ?: throw UnknownScreenException()
            activity.paywallViewModelDelegate.value.screenType = screenType
            return screenType
        }

        // Picks the start destination of the paywall graph by template ordinal
        fun navigateToState(activity: PaywallActivity, state: PaywallTemplate) {
            // The match is on enum ordinal, so reordering PaywallTemplate entries changes
            // which destination opens.
            when (state.ordinal) {
                // Ordinal 4 throws instead of navigating, so that template has no destination
                // here.
                0 -> activity.navigateTo(2131362543)
                1 -> activity.navigateTo(2131362542)
                2 -> activity.navigateTo(2131362541)
                3 -> activity.navigateTo(2131362540)
                4 -> throw UnknownScreenException()
                5 -> activity.navigateTo(2131361973)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        fun createResultIntent(result: ActivityResult): Intent {
            // The intent has no target; it is used only as result data for setResult.
            val intent = Intent()

            // Put the result into the intent
            intent.putExtra("RESULT_EXTRA", result)
            return intent
        }
    }

    /**
     * Both this method and close set RESULT_OK, so the caller tells purchase from dismissal only
     * by the RESULT_EXTRA value.
     */
    override fun onPurchaseSuccess(profile: AdaptyProfile) {
        showLoading(false)
        // Send purchase success to parent
        val resultIntent = createResultIntent(
            ResultDone
        )
        // Close the activity and return the result
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Shows loading again. A later result, cancel or error callback hides it.
     */
    override fun onRetry() {
        showLoading(true)
    }

    override fun onPurchaseCancelled() {
        showLoading(false)
    }

    override fun close() {
        showLoading(false)
        val resultIntent = createResultIntent(
            ResultCancelled
        )
        // Close the activity and return the result
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onPurchaseStarted() {
        showLoading(true)
    }

    /**
     * The dialog has no dismiss action, so after an error the user stays on the paywall and can
     * try again.
     */
    override fun onPurchaseError(error: AdaptyError) {
        showLoading(false)
        showErrorDialog(null)
    }

    /**
     * The indicator and the overlay are always shown or hidden together.
     */
    override fun setLoading(isLoading: Boolean) {
        binding.firstView.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.secondView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

}
