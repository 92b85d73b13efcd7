package app.paywall3

import app.paywall.fetchPaywall
import app.paywall.fetchPaywallProducts
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.bumptech.glide.c_2
import com.callevel.caldaza.ui.paywall.PaywallActivity

internal suspend fun PaywallActivity.loadPaywall() {
    val viewModel: PaywallViewModel by viewModelDelegate
    try {
        // A missing ARGS_EXTRA throws here, and neither handler below catches it.
        val placementId = intent.getParcelableExtra<PaywallActivityArgs>("ARGS_EXTRA")!!.placementId
        // Cached paywall data is used when present; otherwise it is loaded.
        val paywall = Adapty.fetchPaywall(placementId, AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad)
        viewModel.paywall = paywall
        // The paywall is stored first, so it stays set even if fetching products fails.
        viewModel.products = paywall.fetchPaywallProducts()
        navigateToState(paywall.resolveTemplate())
    } catch (e: TemplateIdParseException) {
        c_2.i().a("Failed to parse paywall template ID")
        c_2.i().b(e)
        // Loading is cleared first; dismissing the dialog finishes the activity.
        setLoading(false)
        showErrorDialog { finish() }
    } catch (e: AdaptyError) {
        c_2.i().a("Adapty SDK Failure")
        c_2.i().b(e)
        setLoading(false)
        showErrorDialog { finish() }
    }
}
