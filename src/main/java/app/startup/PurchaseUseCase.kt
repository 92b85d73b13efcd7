package app.startup

import analytics.AnalyticManager
import analytics.PurchaseEvent
import android.app.Activity
import app.paywall3.PaywallListener
import app.paywall.purchase
import app.preferences.UserSession
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Currency

/**
 * Buys a paywall product through the store and tells the paywall how it went.
 */
class PurchaseUseCase(
    private val analyticManager: AnalyticManager,
    private val updateMembershipUseCase: UpdateUserMembershipUseCase,
    private val localDataSource: UserSession,
    private val authenticateUserUseCase: AuthenticateUserUseCase,
) {
    /**
     * After a purchase the backend is given time to count it (the extended membership refresh),
     * and a user without a backend token signs in first, so the new credits and access show at
     * once. A store error reaches the listener as onPurchaseError.
     */
    suspend fun execute(activity: Activity, product: AdaptyPaywallProduct, listener: PaywallListener) {
        listener.onPurchaseStarted()
        val result = try {
            Adapty.purchase(activity, product)
        } catch (e: AdaptyError) {
            FirebaseCrashlytics.getInstance().log("Adapty SDK Failure")
            FirebaseCrashlytics.getInstance().recordException(e)
            listener.onPurchaseError(e)
            return
        }
        when (result) {
            is AdaptyPurchaseResult.Success -> {
                analyticManager.logEvent(
                    PurchaseEvent(product.vendorProductId, Currency.getInstance(product.price.currencyCode), product.price.amount)
                )
                if (localDataSource.user.authToken == null) {
                    authenticateUserUseCase.authenticate(extended = true)
                } else {
                    updateMembershipUseCase.updateMembership(extended = true)
                }
                listener.onPurchaseSuccess(result.profile)
            }
            AdaptyPurchaseResult.UserCanceled -> listener.onPurchaseCancelled()
        }
    }
}
