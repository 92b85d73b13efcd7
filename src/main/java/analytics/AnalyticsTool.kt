package analytics

import android.content.Context

/**
 * One analytics back end (Firebase, Facebook). The host initializes each with its context before
 * AnalyticManager or the start-up send anything to it.
 */
interface AnalyticsTool {
    fun initialize(context: Context)
    fun setUserId(userId: String)
    fun trackEvent(event: TrackedEvent)
}
