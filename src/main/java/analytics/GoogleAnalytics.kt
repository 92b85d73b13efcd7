/*
 * Sends standard and screen events to Firebase Analytics and ignores purchase events. initialize
 * takes the instance from AnalyticsProvider. It must run before setUserId or trackEvent, since
 * firebaseAnalytics is lateinit and reading it earlier throws.
 */
package analytics

import android.os.Bundle
import app.analytics.AnalyticsProvider
import com.google.firebase.analytics.FirebaseAnalytics
import android.content.Context

data object GoogleAnalytics : AnalyticsTool {
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Logs under event.eventName, copying every params entry into the Bundle as a string in map
     * order; an empty map gives an empty Bundle.
     */
    private fun logEventWithParams(event: TrackedEvent) {
        firebaseAnalytics.logEvent(
            event.eventName,
            Bundle().apply {
                event.params.forEach { putString(it.key, it.value) }
            })
    }

    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun initialize(context: Context) {
        firebaseAnalytics = AnalyticsProvider.getAnalytics()
    }

    override fun trackEvent(event: TrackedEvent) {
        when (event) {
            is StandardEvent -> logEventWithParams(event)

            is Screen -> {
                // A Screen yields two Firebase events: first a screen_view carrying its screen
                // name and class, then its own named event with its params.
                firebaseAnalytics.logEvent(
                    FirebaseAnalytics.Event.SCREEN_VIEW,
                    Bundle().apply {
                        putString(FirebaseAnalytics.Param.SCREEN_NAME, event.screenName)
                        putString(
                            FirebaseAnalytics.Param.SCREEN_CLASS,
                            event.className
                        )
                    }
                )
                logEventWithParams(event)
            }

            is PurchaseEvent -> {
            }
        }
    }

    override fun toString(): String = "GoogleAnalytic"
}
