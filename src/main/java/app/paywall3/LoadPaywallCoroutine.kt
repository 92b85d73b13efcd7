/*
 * Loads the paywall for the placement ID passed in the activity's intent, stores the paywall and
 * its products on the view model, then navigates to the resolved template. On an Adapty error or a
 * template-ID parse failure, it logs to Crashlytics, clears loading and shows an error dialog that
 * finishes the activity.
 */
package app.paywall3

import app.paywall.fetchPaywall
import app.paywall.fetchPaywallProducts
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.callevel.caldaza.ui.paywall.PaywallActivity

internal suspend fun PaywallActivity.loadPaywall() {
    val viewModel: PaywallViewModel by paywallViewModelDelegate
    try {
        val placementId = intent.getParcelableExtra<PaywallActivityArgs>("ARGS_EXTRA")!!.placementId
        // Returns cached placement data when present and otherwise loads it.
        val paywall = Adapty.fetchPaywall(placementId, AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad)
        viewModel.paywall = paywall
        viewModel.products = Adapty.fetchPaywallProducts(paywall)
        PaywallActivity.navigateToState(this, PaywallActivity.resolveTemplate(this, paywall))
    } catch (e: TemplateIdParseException) {
        FirebaseCrashlytics.getInstance().log("Failed to parse paywall template ID")
        FirebaseCrashlytics.getInstance().recordException(e)
        setLoading(false)
        showErrorDialog { finish() }
    } catch (e: AdaptyError) {
        FirebaseCrashlytics.getInstance().log("Adapty SDK Failure")
        FirebaseCrashlytics.getInstance().recordException(e)
        setLoading(false)
        showErrorDialog { finish() }
    }
}
