/*
 * Returns, by a fixed index, what a view model lookup needs: 0 the activity's store, 1 its default
 * creation extras, 2 its default factory, otherwise the fragment itself.
 */
package app.paywall.subscriptions

import com.callevel.caldaza.ui.paywall.subscriptions.SubscriptionsPaywallFragment

class ViewModelOwnerLambda(private val fragment: SubscriptionsPaywallFragment, private val index: Int) : () -> Any {

    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }

}
