/*
 * Launches a paywall from a bottom sheet: it fetches the paywall, then shows it, inside the
 * sheet's lifecycle scope. Unlike the fragment version, it does not check whether the placement is
 * enabled.
 */
package app.media

import androidx.lifecycle.lifecycleScope
import app.paywall3.PaywallResult
import app.paywall3.Placement
import com.adapty.errors.AdaptyError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

fun BasePaywallBottomSheet.launchPaywall(placement: Placement) {
    lifecycleScope.launch {
        try {
            val paywall = viewModel.fetchPaywall(placement, false)
            paywallActivityLauncher.launchPaywall(paywall)
        } catch (e: AdaptyError) {
            FirebaseCrashlytics.getInstance().log("Adapty SDK Failure")
            FirebaseCrashlytics.getInstance().recordException(e)
            handleResult(PaywallResult.Failure)
        }
    }
}
