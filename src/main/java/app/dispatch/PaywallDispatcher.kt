package app.dispatch

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import app.paywall3.PaywallActivityArgs
import app.paywall3.PaywallResultHandler
import app.paywall3.SettingsContract
import com.adapty.models.AdaptyPaywall

/**
 * The paywall launcher role of the shrunk build's merged Dispatcher (the rest of Dispatcher.kt is
 * library code that waits on pending.sources): it registers the paywall contract at construction
 * and opens a fetched paywall's placement.
 */
class Dispatcher(resultCaller: ActivityResultCaller, resultHandler: PaywallResultHandler) {
    val target: ActivityResultLauncher<PaywallActivityArgs> =
        resultCaller.registerForActivityResult(SettingsContract(0), resultHandler)

    fun sendPaywallEvent(paywall: AdaptyPaywall) {
        target.launch(PaywallActivityArgs(paywall.placement.id))
    }
}
