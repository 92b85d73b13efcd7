/*
 * Routes a click to an action chosen by onActionMethod. The actions are: purchase the selected
 * product, open the terms or policy page through navigation, close the paywall, or, for any other
 * code, sync the user.
 */
package paywall.blackfriday

import android.view.View
import app.navigation.progress.OpenUrlAction
import com.callevel.caldaza.ui.paywall.blackfriday.BlackFridayPaywallFragment
import androidx.navigation.fragment.NavHostFragment

class PaywallClickListener(
   private val fragment: BlackFridayPaywallFragment,
   private val onActionMethod: Int
) : View.OnClickListener{

    override fun onClick(v: View) {
         when (onActionMethod) {
             ON_PURCHASE -> {
                 // No purchase starts while selectedProduct is null, that is, before
                 // createPaywallData has picked a product.
                 fragment.fridayViewModel.selectedProduct?.let {
                     fragment.paywallViewModel.purchase(
                         fragment.requireActivity(),
                         it
                     )
                 }
             }

             ON_TERM -> {
                 NavHostFragment.findNavController(fragment)
                     .navigate(OpenUrlAction("https://company.example/app/agreement/terms"))
             }

            ON_POLICY -> {
                 NavHostFragment.findNavController(fragment)
                     .navigate(OpenUrlAction("https://company.example/app/agreement/policy"))
             }

            ON_CLOSE -> {
                 fragment.paywallViewModel.onClose()
             }

            else -> {
                 fragment.paywallViewModel.syncUser()
             }
         }
    }

    /**
     * These are the codes for onActionMethod. Any other value falls to the sync branch.
     */
    companion object {
        const val ON_PURCHASE = 0
        const val ON_TERM = 1
        const val ON_POLICY = 2
        const val ON_CLOSE = 3
    }
}
