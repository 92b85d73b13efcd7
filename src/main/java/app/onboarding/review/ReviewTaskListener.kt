/*
 * Handles completion of a task for the review fragment. A nonzero kind moves to the next screen
 * whether or not the task succeeded. Kind 0 stores the ReviewInfo on success and otherwise records
 * the task's exception.
 */
package app.onboarding.review

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.callevel.caldaza.ui.onboarding.review.ReviewFragment
import kotlinx.coroutines.launch

class ReviewTaskListener<T>(val fragment: ReviewFragment, val kind: Int) :
    OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (kind != 0) {
            // The next screen is opened inside the fragment's lifecycle scope, so it is cancelled
            // if the fragment is destroyed first.
            fragment.lifecycleScope.launch {
                fragment.openNextScreen()
            }
        } else if (task.isSuccessful) {
            fragment.reviewInfo = task.result as ReviewInfo
        } else {
            FirebaseCrashlytics.getInstance().recordException(task.exception!!)
        }
    }
}
