package analytics

object AnalyticManager {
    private val analytics = setOf(GoogleAnalytics, FacebookAnalytics)
    /**
     * Google runs first, then Facebook, in set order, and a throwing tool skips the rest.
     */
    fun logEvent(event: AnalyticsEvent2) {
        analytics.forEach {
            it.trackEvent(event)
        }
        U9.d_2.a.g("AnalyticManager")
        U9.d_2.a.a("Logging event: ${event.eventName}")
    }
}
