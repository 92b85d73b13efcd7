/*
 * Suspends and passes every UI state the fragment's view model emits to a UiStateCollector bound
 * to that fragment, until cancelled.
 */
package app.subscription.manage

import com.callevel.caldaza.ui.settings.managesub.ManageSubscriptionFragment
import feed.UiStateCollector

suspend fun collectManageSubscriptionState(fragment: ManageSubscriptionFragment) {
    fragment.viewModel.uiStateSource.collect(
        UiStateCollector(17, fragment)
    )
}
