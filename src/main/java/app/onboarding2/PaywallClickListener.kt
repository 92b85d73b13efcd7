package app.onboarding2

import analytics.AnalyticsEvent
import android.view.View
import navigation.NavigationHelper
import app.onboarding.ActionToLegalFragment
import app.paywall3.PaywallViewModel

class PaywallClickListener(
    private val fragment: OnboardingFragment2,
    private val action: Int,
) : View.OnClickListener {
    /**
     * action picks the button: 0 terms, 1 policy, 2 close, anything else restore.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> NavigationHelper.controllerFor(fragment)
                .navigate(
                    ActionToLegalFragment(
                        "https://vendor.example/app/agreement/terms"
                    )
                )

            1 -> NavigationHelper.controllerFor(fragment)
                .navigate(
                    ActionToLegalFragment(
                        "https://vendor.example/app/agreement/policy"
                    )
                )

            // The close button tracks its own event, then ends through onRestoreFinished.
            2 -> {
                fragment.analytics().track(AnalyticsEvent.OnboardingPaywallCloseClick)
                fragment.onRestoreFinished()
            }

            else -> {
                // Throws ClassCastException if the provider holds a view model other than
                // PaywallViewModel.
                fragment.analytics().track(AnalyticsEvent.OnboardingPaywallRestoreClick)
                (fragment.adaptyViewModelProvider.value as PaywallViewModel).syncUser()
            }
        }
    }
}
