package app.paywall

import androidx.appcompat.app.AppCompatDelegate
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.models.AdaptyProfile
import com.adapty.utils.TimeInterval
import java.util.Locale
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until Adapty answers. Cancelling the caller does not end the wait, since
 * suspendCoroutine ignores cancellation.
 */
suspend fun fetchPaywall(
    placementId: String,
    fetchPolicy: AdaptyPlacementFetchPolicy
): AdaptyPaywall {
    val fetchTimeout = TimeInterval.minutes(5)

    // The app's chosen language, falling back to the device default
    val firstLocale = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()

    // Only the language code is sent, so en-US and en-GB both request "en".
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

/**
 * Any Adapty error is rethrown from this call.
 */
suspend fun fetchPaywallProducts(
    paywall: AdaptyPaywall
): List<AdaptyPaywallProduct> {
    return suspendCoroutine { continuation ->
        Adapty.getPaywallProducts(
            paywall,
            PaywallProductsCallback(continuation)
        )
    }
}

suspend fun fetchProfile(): AdaptyProfile {
    return suspendCoroutine { continuation ->
        Adapty.getProfile(
            ProfileResultCallback(continuation)
        )
    }
}
