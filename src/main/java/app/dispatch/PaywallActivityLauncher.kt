package app.dispatch

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import app.paywall3.PaywallActivityArgs
import androidx.activity.result.ActivityResultCallback
import app.paywall3.ActivityResult
import app.paywall3.SettingsContract
import com.adapty.models.AdaptyPaywall

/**
 * Opens the paywall screen: it registers the paywall contract at construction and opens a fetched
 * paywall's placement.
 */
class PaywallActivityLauncher(resultCaller: ActivityResultCaller, resultHandler: ActivityResultCallback<ActivityResult>) {
    val launcher: ActivityResultLauncher<PaywallActivityArgs> =
        resultCaller.registerForActivityResult(SettingsContract(0), resultHandler)

    fun launchPaywall(paywall: AdaptyPaywall) {
        launcher.launch(PaywallActivityArgs(paywall.placement.id))
    }
}
