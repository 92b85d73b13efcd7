/*
 * Wraps the callback-based Adapty calls for paywalls, products, profile, purchase and restore as
 * suspend functions. Each one suspends with suspendCoroutine and gives the continuation to a
 * callback that resumes it with the success value or throws the error. The paywall from
 * fetchPaywall is the input to fetchPaywallProducts, and those products are what purchase takes;
 * restore and fetchProfile both end in an AdaptyProfile.
 */
package app.paywall

import androidx.appcompat.app.AppCompatDelegate
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import android.app.Activity
import com.adapty.utils.AdaptyResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.adapty.utils.TimeInterval
import java.util.Locale
import kotlin.coroutines.suspendCoroutine

/**
 * Top-level shortcut that forwards to the Adapty extension below, so callers need no receiver.
 */
suspend fun fetchPaywall(
    placementId: String,
    fetchPolicy: AdaptyPlacementFetchPolicy
): AdaptyPaywall = Adapty.fetchPaywall(placementId, fetchPolicy)

suspend fun Adapty.fetchPaywall(placementId: String, fetchPolicy: AdaptyPlacementFetchPolicy): AdaptyPaywall {
    val fetchTimeout = TimeInterval.minutes(5)

    // The app's chosen language, falling back to the device default
    val firstLocale = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()

    // Only the language code is sent, e.g. "en" for an en-US locale; a failed load reaches the
    // caller as the exception thrown from this call.
    return suspendCoroutine { continuation ->
        Adapty.getPaywall(
            placementId,
            firstLocale.language,
            fetchPolicy,
            fetchTimeout,
            PaywallResultCallback(continuation)
        )
    }
}

suspend fun fetchPaywallProducts(
    paywall: AdaptyPaywall
): List<AdaptyPaywallProduct> = Adapty.fetchPaywallProducts(paywall)

suspend fun Adapty.fetchPaywallProducts(
    paywall: AdaptyPaywall
): List<AdaptyPaywallProduct> {
    // Suspends until PaywallProductsCallback resumes with the product list or throws the error.
    return suspendCoroutine { continuation ->
        Adapty.getPaywallProducts(
            paywall,
            PaywallProductsCallback(continuation)
        )
    }
}

suspend fun Adapty.fetchProfile(): AdaptyProfile {
    return suspendCoroutine { continuation ->
        Adapty.getProfile(
            ProfileResultCallback(continuation)
        )
    }
}

/**
 * Runs the store's purchase flow for the product. A store error is rethrown here; a purchase the
 * user backs out of is AdaptyPurchaseResult.UserCanceled.
 */
suspend fun Adapty.purchase(activity: Activity, product: AdaptyPaywallProduct): AdaptyPurchaseResult {
    // Success carries every purchase outcome, canceled included, while only Error throws.
    return suspendCoroutine { continuation ->
        Adapty.makePurchase(activity, product) { result ->
            when (result) {
                is AdaptyResult.Success -> continuation.resume(result.value)
                is AdaptyResult.Error -> continuation.resumeWithException(result.error)
            }
        }
    }
}

/** Asks the store for the user's purchases and answers the profile they give. */
suspend fun Adapty.restore(): AdaptyProfile {
    return suspendCoroutine { continuation ->
        Adapty.restorePurchases(ProfileResultCallback(continuation))
    }
}
