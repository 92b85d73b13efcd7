/*
 * Collects the review view model's UI state only while the fragment's view is at least STARTED,
 * restarting collection on each start and cancelling it on stop.
 */
package app.onboarding.review

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.onboarding.review.ReviewFragment
import feed.UiStateCollector

internal suspend fun collectReviewLifecycle(fragment: ReviewFragment) {
    fragment.getViewLifecycleOwner().repeatOnLifecycle(
        Lifecycle.State.STARTED,
        {
            fragment.reviewViewModelDelegate.value.uiStateFlow.collect(UiStateCollector(5, fragment))
        }
    )
}
