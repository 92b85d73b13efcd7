/*
 * Keeps the settings screen in step with the stored user. For each user the view model's user
 * store emits, it switches the pro, free, login and subscription-management sections on or off and
 * shows the credit count. It runs as a suspending function called with a CoroutineScope and stays
 * suspended while collection goes on.
 */
package ui.settings

import androidx.core.view.isVisible
import com.callevel.caldaza.ui.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope

class LoadSubscriptionStateAction(private val fragment: SettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            syncViewModel.value.userStore.collect { user ->

                val isPro: Boolean = user.membership.isActive
                val canManageSubscription: Boolean = user.membership.canManageSubscription

                // binding!! throws a NullPointerException if binding is null when a user is
                // emitted.
                binding!!.card.isVisible = !isPro
                with(binding!!.content) {
                    containerPro.isVisible = isPro
                    proSectionDivider.isVisible = isPro

                    freeSectionDivider.isVisible = !isPro
                    containerFree.isVisible = !isPro

                    containerLogin.isVisible = !isPro
                    loginDivider.isVisible = !isPro
                }

                with(binding!!.content) {
                    // The row draws its own divider.
                    manageSubscriptionContainer.isVisible = canManageSubscription
                }

                with(binding!!.content) {
                    // Credits
                    containerCredit.isVisible = user.authToken != null
                    creditsText.text = user.membership.credits.toString()
                }
            }
        }
    }
}
