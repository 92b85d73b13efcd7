/*
 * Each instance runs one fixed action on the paywall fragment, chosen by the action code at
 * construction. Every click reads the fragment's view models at that moment, so a purchase uses
 * the product selected when the user taps.
 */
package app.paywall.subscriptions

import android.view.View
import com.callevel.caldaza.ui.paywall.subscriptions.SubscriptionsPaywallFragment
import app.navigation.progress.OpenUrlAction
import androidx.navigation.fragment.NavHostFragment

/**
 * Actions: 0 purchase, 1 terms, 2 privacy policy, 3 close, any other restores the user.
 */
class PaywallClickListener(
  val fragment: SubscriptionsPaywallFragment,
  val action: Int,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    with(fragment) {
      when (action) {
        3 -> paywallViewModel.onClose()

        0 -> {
          // Nothing happens when no product is selected.
          subscriptionsViewModel.selectedProduct?.let { product ->
            paywallViewModel.purchase(requireActivity(), product)
          }
        }

        // Terms and policy both navigate to an OpenUrlAction through the navigation controller
        // found from this fragment.
        1 -> NavHostFragment.findNavController(this)
          .navigate(OpenUrlAction("https://vendor.example/app/agreement/terms"))

        2 -> NavHostFragment.findNavController(this)
          .navigate(OpenUrlAction("https://vendor.example/app/agreement/policy"))

        else -> paywallViewModel.syncUser()
      }
    }
  }
}
