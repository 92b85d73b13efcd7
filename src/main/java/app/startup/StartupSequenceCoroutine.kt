/*
 * Runs the launch steps for AppStartup within the caller's scope. Warm-up and cache prefetch are
 * launched as concurrent children of that scope. The remaining steps run in order, because each
 * one after loadUser reads the loaded user: crash and analytics user ids, FCM token, Adapty,
 * membership update, authentication, and then clearing a finished video.
 */
package app.startup

import analytics.FacebookAnalytics
import analytics.GoogleAnalytics
import app.analytics.AnalyticsProvider
import com.appsflyer.AppsFlyerLib
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class StartupSequenceCoroutine(private val owner: AppStartup, private val scope: CoroutineScope) {

    suspend operator fun invoke() {
        scope.launch { WarmUpCoroutine().invoke() }
        scope.launch { PrefetchVideoCacheCoroutine(owner).invoke() }
        val dataSource = owner.localDataSource
        dataSource.loadUser()
        FirebaseCrashlytics.getInstance().setUserId(dataSource.user.id)
        // Fetches a token when the flag asks for a refresh or when none is stored yet.
        if (dataSource.fcmFlag || dataSource.user.fcmToken == null) {
            owner.fetchFcmToken()
        }
        owner.activateAdapty(dataSource.user)
        val user = dataSource.user
        val userId = user.id
        listOf(
            GoogleAnalytics,
            FacebookAnalytics
        ).forEach {
            it.setUserId(userId)
        }
        Timber.tag("AnalyticManager").d("Identify called: null")
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(user.id, owner.applicationContext)
        // A failure to get the app instance id is recorded rather than rethrown.
        try {
            val task = AnalyticsProvider.getAnalytics().appInstanceId
            task.addOnSuccessListener { }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        owner.updateMembershipUseCase.updateMembership(extended = false)
        owner.authenticateIfNeeded()
        owner.clearFinishedVideo()
    }
}
