/*
 * Coordinates app launch. startSession runs StartupSequenceCoroutine inside a coroutineScope,
 * which suspends until that sequence and every child job it launches on the same scope have
 * finished. It then picks the onboarding or home destination from the stored session. The other
 * public methods are steps that the sequence calls in a fixed order: FCM token refresh, Adapty
 * activation, authentication and clearing of a finished video. All of them read and write the
 * shared UserSession held in localDataSource.
 */
package app.startup

import analytics.AnalyticManager
import android.content.Context
import app.media.VideoCacheManager
import app.paywall2.Destination
import app.paywall2.HomeDestination
import app.paywall2.OnboardingDestination
import app.paywall.fetchPaywall
import app.paywall3.BannerLocation
import app.preferences.UserSession
import app.repository.GenerateRepository
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.utils.AdaptyLogLevel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import caldaza.model.User
import caldaza.model.VideoStatus

class AppStartup(
    val applicationContext: Context,
    val analyticManager: AnalyticManager,
    val localDataSource: UserSession,
    val generateRepository: GenerateRepository,
    val updateMembershipUseCase: UpdateUserMembershipUseCase,
    val authenticateUseCase: AuthenticateUserUseCase,
    val videoCache: VideoCacheManager,
) {


    /**
     * Clears the stored in-progress video id once the server reports a terminal status. It does
     * nothing when no id is stored, when the status request fails, or while the video is still
     * running, so the id is kept and checked again on the next launch.
     */
    suspend fun clearFinishedVideo() {
        val videoId = localDataSource.inProgressVideo ?: return
        generateRepository.getStatus(videoId)
            .let { result ->

                if (result.isFailure)
                    return


                // Cannot throw here, because a failed result has already returned above.
                result.getOrThrow().also { progress ->

                    if (progress.status == VideoStatus.SUCCEEDED || progress.status == VideoStatus.FAILED)
                        localDataSource.clearInProgressVideo()
                }

            }
    }

    /**
     * Authenticates only when no auth token is stored and the membership is active. For example, a
     * null token with an active membership authenticates, while any stored token skips the call.
     */
    suspend fun authenticateIfNeeded(){

        if (localDataSource.user.authToken != null || !localDataSource.user.membership.isActive){
            return
        }

        authenticateUseCase.authenticate(extended = true)
    }

    suspend fun fetchFcmToken() {

        // Bridges the Firebase task to a suspension: cancellation and failure both resume with
        // null instead of throwing.
        val token: String? = suspendCoroutine { continuation ->
            val task = FirebaseMessaging.getInstance().token
            task.addOnCanceledListener { continuation.resume(null) }
            task.addOnFailureListener { continuation.resume(null) }
            task.addOnSuccessListener { continuation.resume(it) }
        }

        if (token == null) {
            return
        }

        // The flag is reset and the token saved only on success, so a failed fetch leaves the flag
        // set and the startup sequence tries again on the next launch.
        localDataSource.resetFcmFlag()
        localDataSource.updateFcmToken(token)
    }

    /**
     * Activates Adapty with the user id as the customer id, then loads the app-start placement
     * paywall from cache, or from the network when nothing is cached. An AdaptyError is logged to
     * Crashlytics instead of propagating, so startup continues.
     */
    suspend fun activateAdapty(user: User) {

        Adapty.logLevel = AdaptyLogLevel.NONE

        val adaptyConfig: AdaptyConfig =
            AdaptyConfig.Builder("YOUR_ADAPTY_PUBLIC_SDK_KEY")
                .withObserverMode(false)
                .withCustomerUserId(user.id)
                .withIpAddressCollectionDisabled(false)
                .withAdIdCollectionDisabled(false)
                .build()

        Adapty.activate(applicationContext, adaptyConfig)

        // The paywall fetch is attempted only when activation reports success.
        if (Adapty.isActivated) {
            try {

                Adapty.fetchPaywall(
                    BannerLocation.APP_START.placementId,
                    fetchPolicy = AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad
                )
            } catch (e: AdaptyError) {
                FirebaseCrashlytics.getInstance().log("Adapty SDK Failure")
                FirebaseCrashlytics.getInstance().recordException(e)
                return
            }
        }

    }


    suspend fun startSession(): Destination {


        // Reading the onboarding flag after this call means it reflects the user loaded by the
        // sequence.
        coroutineScope { StartupSequenceCoroutine(this@AppStartup, this).invoke() }


        return if (!localDataSource.hasDoneOnboarding) OnboardingDestination(
            localDataSource.user
            ) else
            HomeDestination(localDataSource.user)
    }


}
