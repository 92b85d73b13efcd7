package app.paywall.credit

import android.view.View
import app.navigation.progress.OpenUrlAction
import com.callevel.caldaza.ui.paywall.credits.PaywallCreditFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * The credit paywall's buttons: 0 restore, 1 terms, 2 privacy policy, 3 close, any other buys the
 * selected pack.
 */
class PaywallCreditClickListener(
    private val fragment: PaywallCreditFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            when (action) {
                0 -> billingViewModel.syncUser()
                1 -> NavHostFragment.findNavController(this)
                    .navigate(OpenUrlAction("https://vendor.example/app/agreement/terms"))
                2 -> NavHostFragment.findNavController(this)
                    .navigate(OpenUrlAction("https://vendor.example/app/agreement/policy"))
                3 -> billingViewModel.onClose()
                // With no pack selected yet (the paywall is still loading) the tap does nothing.
                else -> creditViewModel.selectedProduct?.let { billingViewModel.purchase(requireActivity(), it) }
            }
        }
    }
}

/** A tap on one of the three packs selects it. */
class PackageClickListener(
    private val fragment: PaywallCreditFragment,
    private val packages: List<app.paywall.subscriptions.CreditPackageUiModel>,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.creditViewModel.selectPackage(packages[index])
    }
}
