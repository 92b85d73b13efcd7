/*
 * Holds the paywall screen's state and routes its actions to use cases and a listener. products,
 * paywall and paywallListener are lateinit and must be set before any method reads them, or the
 * read throws UninitializedPropertyAccessException. createScreen turns the paywall's placement id
 * into an analytics event. purchase and syncUser run use cases in viewModelScope and report back
 * through paywallListener.
 */
package app.paywall3

import analytics.AppLaunchEvent
import analytics.CancelSurveyEvent
import analytics.CreditButtonEvent
import analytics.FlashSaleEvent
import analytics.GenerateButtonEvent
import analytics.ManageSubscriptionEvent
import analytics.OnboardingEndEvent
import analytics.OutOfCreditEvent
import analytics.PlacementEvent
import analytics.ProButtonEvent
import analytics.PushNotificationEvent
import analytics.SettingsEvent
import analytics.ShortcutEvent
import analytics.UnknownEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.startup.FailedResult
import app.startup.PurchaseFailure
import app.startup.PurchaseUseCase
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import android.app.Activity
import kotlinx.coroutines.launch
import app.startup.SyncUserUseCase
import kotlin.reflect.KClass

class PaywallViewModel(
    private val syncUserUseCase: SyncUserUseCase,
    private val purchaseUseCase: PurchaseUseCase,
) : ViewModel() {
    lateinit var products: List<AdaptyPaywallProduct>
    lateinit var paywall: AdaptyPaywall
    lateinit var paywallListener: PaywallListener

    /** The template the activity opened for the paywall; null until it is resolved. */
    var screenType: PaywallTemplate? = null

    fun onClose() {
        paywallListener.close()
    }

    /**
     * The first PlacementType whose id equals paywall.placement.id picks the event type, and no
     * match gives UnknownEvent. The event name is the class's simple name; !! throws for classes
     * without one, such as anonymous objects.
     */
    fun createScreen(clazz: KClass<*>): PlacementEvent {
        val name = clazz.simpleName!!
        return when (PlacementType.entries.firstOrNull { it.id == paywall.placement.id }) {
            PlacementType.OnboardingPlacement -> OnboardingEndEvent(name)
            PlacementType.FlashSalePlacement -> FlashSaleEvent(name)
            PlacementType.CancelSurveyPlacement -> CancelSurveyEvent(name)
            PlacementType.ShortcutPlacement -> ShortcutEvent(name)
            PlacementType.ManageSubscriptionPlacement -> ManageSubscriptionEvent(name)
            PlacementType.AppLaunchPlacement -> AppLaunchEvent(name)
            PlacementType.PushNotificationPlacement -> PushNotificationEvent(name)
            PlacementType.SettingsScreen -> SettingsEvent(name)
            PlacementType.OutOfCreditScreen -> OutOfCreditEvent(name)
            PlacementType.GenerateButtonPlacement -> GenerateButtonEvent(name)
            PlacementType.CreditButtonPlacement -> CreditButtonEvent(name)
            PlacementType.ProButtonPlacement -> ProButtonEvent(name)
            null -> UnknownEvent(name)
        }
    }

    fun purchase(activity: Activity, product: AdaptyPaywallProduct) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the coroutine is cancelled when the view model is
            // cleared. Purchase outcomes are delivered to paywallListener.
            purchaseUseCase.execute(activity, product, paywallListener)
        }
    }

    fun syncUser() {
        // onRetry fires synchronously, before the sync coroutine starts.
        paywallListener.onRetry()
        viewModelScope.launch {
            // Only FailedResult and PurchaseFailure lead to a callback. Any other result leaves
            // the listener without a response after onRetry.
            when (val result = syncUserUseCase.sync()) {
                is FailedResult -> paywallListener.onSyncFailure(result.exception)
                is PurchaseFailure -> paywallListener.onSyncResult(result)
            }
        }
    }
}
