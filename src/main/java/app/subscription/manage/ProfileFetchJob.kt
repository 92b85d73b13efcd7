/*
 * Fetches the current profile from Adapty and hands it to applyProfile. An AdaptyError is logged
 * to Crashlytics and recorded there, and the screen state becomes Error.
 */
package app.subscription.manage

import app.media.LoadState
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import kotlinx.coroutines.flow.update
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.paywall.fetchProfile

suspend fun fetchProfileJob(viewModel: ManageSubscriptionViewModel) {
        try {
            ManageSubscriptionViewModel.applyProfile(
                viewModel, Adapty.fetchProfile()
            )
        } catch (e: AdaptyError) {
            FirebaseCrashlytics.getInstance().log("Adapty SDK Failure")
            FirebaseCrashlytics.getInstance().recordException(e)
            // Existing data is kept, so the screen can still hold the last successful result
            // alongside the error.
            viewModel.uiStateFlow.update { it.copy(state = LoadState.Error, error = e) }
        }
}
