/*
 * Returns one part of the host activity's view model setup, picked by the integer given at
 * construction, so the flash-sale fragment shares its view model with the activity instead of
 * owning it.
 */
package app.paywall.flashsale

import com.callevel.caldaza.ui.paywall.flashsale.PaywallFlashSaleFragment

// Supplies the activity-scoped view model store, creation extras and factory
internal class FlashSaleViewModelSupplier(private val fragment: PaywallFlashSaleFragment, private val value: Int) : () -> Any {

    override fun invoke(): Any {
        // Codes 0 and 3 return the store, 1 and 4 the creation extras, and 2 or any other value
        // the factory; requireActivity throws once the fragment is detached.
        return when (value) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
