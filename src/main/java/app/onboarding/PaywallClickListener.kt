/*
 * Routes clicks on the onboarding paywall's buttons by an action code fixed at construction. Codes
 * 0 and 1 open the legal screen with a document address, 2 closes the paywall, and any other code
 * restores purchases. Each click reads the fragment's view models afresh.
 */
package app.onboarding

import analytics.AnalyticsEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.onboarding.ActionOnboardingFragmentToLegalFragment3

class PaywallClickListener(
    private val fragment: OnboardingPaywallFragment,
    private val action: Int,
) : View.OnClickListener {
    /**
     * action picks the button: 0 terms, 1 policy, 2 close, anything else restore.
     */
    override fun onClick(view: View?) {
        when (action) {
            // Both legal codes use the same navigation action and differ only in the address
            // argument.
            0 -> NavHostFragment.findNavController(fragment)
                .navigate(
                    ActionOnboardingFragmentToLegalFragment3(
                        "https://vendor.example/app/agreement/terms"
                    )
                )

            1 -> NavHostFragment.findNavController(fragment)
                .navigate(
                    ActionOnboardingFragmentToLegalFragment3(
                        "https://vendor.example/app/agreement/policy"
                    )
                )

            // The close button tracks its own event, then ends through onRestoreFinished.
            2 -> {
                fragment.mainViewModel.trackEvent(AnalyticsEvent.OnboardingPaywallCloseClick)
                fragment.close()
            }

            else -> {
                // Any code other than 0, 1 or 2, negatives included, lands here and runs syncUser
                // after tracking.
                fragment.mainViewModel.trackEvent(AnalyticsEvent.OnboardingPaywallRestoreClick)
                fragment.adaptyViewModelProvider.syncUser()
            }
        }
    }
}
