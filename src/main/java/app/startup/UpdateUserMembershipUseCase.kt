/*
 * Keeps the stored membership in step with purchases. updateMembership first waits on the credit
 * refresh and ignores its result. For users without an email, it then overlays access and
 * subscription flags from the Adapty profile onto the stored membership. Finally it logs the user.
 */
package app.startup

import app.paywall.fetchProfile
import app.repository.UserRepository
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import caldaza.model.Membership
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class UpdateUserMembershipUseCase(
    private val userRepository: UserRepository,
    private val updateCreditBalanceUseCase: UpdateCreditBalanceUseCase
) {
    /**
     * Any active access level counts as access. An AdaptyError is sent to Crashlytics and yields
     * both flags false instead of propagating.
     */
    suspend fun getMembershipStatus(): BookmarkRecord = try {
        with(Adapty.fetchProfile()) {
            val hasActiveAccess = accessLevels.any { (_, level) -> level.isActive }
            val hasSubscriptions = subscriptions.isNotEmpty()
            BookmarkRecord(
                hasActiveAccess = hasActiveAccess,
                hasSubscriptions = hasSubscriptions
            )
        }
    } catch (ex: AdaptyError) {
        FirebaseCrashlytics.getInstance().log("Adapty SDK Failure")
        FirebaseCrashlytics.getInstance().recordException(ex)
        BookmarkRecord(
            hasActiveAccess = false,
            hasSubscriptions = false
        )
    }

    suspend fun syncMembershipStatus() {
        val status = getMembershipStatus()
        with(userRepository.localDataSource) {
            val current = user.membership
            // Only isActive and canManageSubscription change; credits, event count and expiry are
            // copied from the current membership.
            val membership = Membership(
                credits = current.credits,
                eventCount = current.eventCount,
                isActive = status.hasActiveAccess,
                canManageSubscription = status.hasSubscriptions,
                expiresAt = current.expiresAt
            )
            updateMembership(membership)
        }
    }

    suspend fun updateMembership(extended: Boolean) {
        updateCreditBalanceUseCase.updateCreditBalance(extended)

        if (userRepository.localDataSource.user.email == null) {
            syncMembershipStatus()
        }

        val log = Timber.Forest
        // A Timber tag applies only to the next log call, so it must come directly before d().
        log.tag("AppLogging")
        log.d(userRepository.localDataSource.user.toString())
    }
}
