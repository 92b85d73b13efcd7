/*
 * Routes taps on the flash-sale paywall to the action chosen by the integer given at construction.
 * The actions are buying the selected product, opening the terms or policy page, closing the
 * paywall, or syncing the user.
 */
package app.paywall.flashsale

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.navigation.progress.OpenUrlAction
import com.callevel.caldaza.ui.paywall.flashsale.PaywallFlashSaleFragment

internal class PaywallFlashSaleClickListener(private val fragment: PaywallFlashSaleFragment, private val value: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (value) {
            0 -> {
                // Nothing happens when no product is selected yet.
                fragment.flashSaleViewModel.selectedProduct?.let {
                    fragment.paywallViewModel.purchase(
                        activity = fragment.requireActivity(),
                        product = it
                    )
                }
            }

            // Codes 1 and 2 navigate with OpenUrlAction to fixed addresses, so the pages cannot be
            // changed without editing this code.
            1 -> {
                NavHostFragment.findNavController(fragment)
                    .navigate(
                        OpenUrlAction("https://vendor.example/app/agreement/terms")
                    )
            }

            2 -> {
                NavHostFragment.findNavController(fragment)
                    .navigate(
                        OpenUrlAction("https://vendor.example/app/agreement/policy")
                    )
            }

            3 -> {
                fragment.paywallViewModel.onClose()
            }

            else -> {
                // Any code outside 0 to 3, including negative ones, lands here.
                fragment.paywallViewModel.syncUser()
            }
        }
    }
}
