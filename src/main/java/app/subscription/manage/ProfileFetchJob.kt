package app.subscription.manage

import app.media.LoadState
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import kotlinx.coroutines.flow.update
import logging.CrashLog
import paywall.fetchProfile

/**
 * Only AdaptyError is caught; other exceptions reach the caller. On failure, earlier data stays
 * and only state and error change.
 */
suspend fun fetchProfileJob(viewModel: ManageSubscriptionViewModel) {
        try {
            ManageSubscriptionViewModel.applyProfile(
                viewModel, Adapty.fetchProfile()
            )
        } catch (e: AdaptyError) {
            CrashLog.instance().log("Adapty SDK Failure")
            com.bumptech.glide.c_2.i().b(e)
            viewModel.uiStateFlow.update { it.copy(state = LoadState.Error, error = e) }
        }
}
