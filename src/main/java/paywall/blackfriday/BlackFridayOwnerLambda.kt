/*
 * Returns, by actionIndex, the host activity's view-model store (0), its default creation extras
 * (1) or its default factory (2); any other index returns the fragment itself.
 */
package paywall.blackfriday

import com.callevel.caldaza.ui.paywall.blackfriday.BlackFridayPaywallFragment

class BlackFridayOwnerLambda(
    val fragment: BlackFridayPaywallFragment,
    val actionIndex: Int
): ()-> Any {
     override fun invoke() = when(actionIndex) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else ->  fragment
    }
}
