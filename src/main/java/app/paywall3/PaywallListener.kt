package app.paywall3

import app.startup.PurchaseFailure
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyProfile

/**
 * Receives what a purchase or a restore started from a paywall comes to (PurchaseUseCase,
 * PaywallViewModel.syncUser), and the paywall's close.
 */
interface PaywallListener {
    fun onPurchaseStarted()

    /** The store confirmed the purchase; the profile is the updated one. */
    fun onPurchaseSuccess(profile: AdaptyProfile)

    /** The user backed out of the store's purchase sheet. */
    fun onPurchaseCancelled()

    fun onPurchaseError(error: AdaptyError)

    /** A restore started. */
    fun onRetry()

    /** A restore ended with an answer from the store: what purchase history it found. */
    fun onSyncResult(syncResult: PurchaseFailure)

    /** A restore could not reach the store. */
    fun onSyncFailure(error: Exception)

    /** The user closed the paywall without buying. */
    fun close()
}
