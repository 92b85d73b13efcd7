package app.onboarding.review

import androidx.lifecycle.lifecycleScope
import app.onboarding.OnboardingViewModel
import app.paywall3.BannerLocation
import app.paywall3.OnboardingScreenType
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.onboarding.review.ReviewFragment
import crash.CrashReporter
import kotlinx.coroutines.launch
import navdirections.NavAction
import navigation.NavHelper
import playreview.ReviewInfo

/**
 * Kind 0 receives the review-info request. Any other kind runs the post-review navigation whether
 * or not its task succeeded.
 */
class ReviewTaskListener(val fragment: ReviewFragment, val kind: Int) :
    OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (kind != 0) {
            // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
            // destroyed first.
            fragment.lifecycleScope.launch {
                (fragment.reviewViewModelDelegate.value as ReviewViewModel).completeOnboarding()
                fragment.getViewModel().reviewCompleted = true

                val slotPlaywall = BannerLocation.onboardingPlacement
                val currentTemplate = (fragment.viewModelDelegate.value as OnboardingViewModel).selectedTemplate

                // The placement is shown only when it is enabled and the selected template is not
                // the subscription listing. Every other case goes to the buy-credits flow.
                if (
                    currentTemplate != OnboardingScreenType.ONBOARDING_SUBSCRIPTION_LISTING &&
                    slotPlaywall.isEnabled
                ) {
                    fragment.showPlacement(slotPlaywall)
                } else {
                    NavHelper.findNavController(fragment).navigate(NavAction(R.id.action_global_buy_credits))
                    NavHelper.findNavController(fragment).host.graph().destinations.select(R.id.addCreditsFragment)
                }
            }
        } else if (task.isSuccessful) {
            // On success the info is kept on the fragment. On failure this field is left
            // untouched.
            fragment.reviewResultHolder = task.result as ReviewInfo
        } else {
            // A failed Task carries its exception, so the !! holds for failed tasks.
            CrashReporter.get().recordException(task.exception!!)
        }
    }
}
