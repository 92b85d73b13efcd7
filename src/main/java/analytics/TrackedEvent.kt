package analytics

/**
 * What the analytics tools are given: a standard event, a screen view or a purchase. Params are
 * sent as string values.
 */
sealed interface TrackedEvent {
    val eventName: String
    val params: Map<String, String>
        get() = emptyMap()
}

/**
 * A named event with no screen; the app's events are the entries of AnalyticsEvent.
 */
sealed interface StandardEvent : TrackedEvent

/**
 * A screen view: a fixed screen (ScreenId) or a paywall shown for a placement (PlacementEvent).
 */
sealed interface Screen : TrackedEvent {
    val screenName: String
    val className: String
}
