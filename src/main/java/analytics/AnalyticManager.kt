/*
 * Sends each tracked event to Google then Facebook analytics, in set order, and logs its name
 * through Timber; both tools must be initialized first.
 */
package analytics

class AnalyticManager {
    private val analytics = setOf(GoogleAnalytics, FacebookAnalytics)
    fun logEvent(event: TrackedEvent) {
        analytics.forEach {
            it.trackEvent(event)
        }
        // Timber's tag applies only to the next log call, so it must come right before the debug
        // line.
        timber.log.Timber.tag("AnalyticManager")
        timber.log.Timber.d("Logging event: ${event.eventName}")
    }
}
