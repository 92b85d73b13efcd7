/*
 * Each invoke calls requireActivity afresh, which throws IllegalStateException while the fragment
 * is detached.
 */
package app.paywall4

import com.callevel.caldaza.ui.paywall.cancel.PaywallCancelFragment

// Supplies the hosting activity's view model store, creation extras or factory
class PaywallCancelStoreProvider(
    val fragment: PaywallCancelFragment,
    val index: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Indices 0 and 3 give the store, 1 and 4 the extras, 2 and every other value the factory.
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
