package app.startup

import app.paywall.restore
import app.preferences.UserSession
import app.repository.GenerateRepository
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Restores the user's store purchases ("Restore purchases" on the paywalls and in settings).
 */
class SyncUserUseCase(
    private val authenticateUserUseCase: AuthenticateUserUseCase,
    private val generateRepository: GenerateRepository,
    private val localDataSource: UserSession,
) {
    /**
     * An active access level in the restored profile makes this install the subscriber's: it signs
     * in to the backend again, which refreshes the membership, and reloads the video library. A
     * failed sign-in (retried inside) leaves the stored membership as it was. Only an Adapty error
     * gives FailedResult.
     */
    suspend fun sync(): PurchaseResult = try {
        val profile = Adapty.restore()
        when {
            profile.accessLevels.values.any { it.isActive } -> {
                authenticateUserUseCase.authenticate(extended = false)
                generateRepository.refresh()
                HistoryFoundWithActiveSub(profile, localDataSource.user)
            }
            profile.subscriptions.isNotEmpty() -> HistoryFoundWithNoActiveSub(profile, localDataSource.user)
            else -> NoPurchaseHistory(profile)
        }
    } catch (e: AdaptyError) {
        FirebaseCrashlytics.getInstance().log("Adapty SDK Failure")
        FirebaseCrashlytics.getInstance().recordException(e)
        FailedResult(e)
    }
}
