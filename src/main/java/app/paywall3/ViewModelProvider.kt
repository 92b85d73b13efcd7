/*
 * Exposes a paywall activity's default view-model factory, view-model store and creation extras as
 * function objects, the three producers a view-model delegate expects. Each one reads the activity
 * property when invoked, not when constructed.
 */
package app.paywall3

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.callevel.caldaza.ui.paywall.PaywallActivity

class PaywallActivityView(
    private val activity: PaywallActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}

class PaywallActivityViewModel(
    private val activity: PaywallActivity,
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}

class PaywallActivityCreation(
    private val activity: PaywallActivity,
) : () -> CreationExtras {
    override fun invoke() = activity.defaultViewModelCreationExtras
}
