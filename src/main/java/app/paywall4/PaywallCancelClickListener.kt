/*
 * Handles clicks on the paywall cancel screen with one listener class, choosing the reaction by
 * the action code fixed at construction: buy, open terms or policy, close, or anything else opens
 * Play Store subscription management.
 */
package app.paywall4

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.findNavController
import app.navigation.progress.OpenUrlAction
import com.callevel.caldaza.ui.paywall.cancel.PaywallCancelFragment

class PaywallCancelClickListener(
    val fragment: PaywallCancelFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Purchase the offered product, if one is loaded
            0 -> {
                // With no selected product the click does nothing; the purchase flow needs the
                // hosting activity.
                fragment.cancelViewModel.selectedProduct?.let {
                    fragment.billingViewModel.purchase(fragment.requireActivity(), it)
                }
            }
            // Terms of use
            1 -> fragment.findNavController()
                .navigate(OpenUrlAction("https://company.example/app/agreement/terms"))
            // Privacy policy
            2 -> fragment.findNavController()
                .navigate(OpenUrlAction("https://company.example/app/agreement/policy"))
            3 -> fragment.billingViewModel.onClose()
            // Manage subscriptions in the Play Store
            else -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
                // Pinning the package makes only the Play Store app handle the intent; if it is
                // absent, startActivity throws ActivityNotFoundException.
                intent.setPackage("com.android.vending")
                fragment.startActivity(intent)
            }
        }
    }
}
