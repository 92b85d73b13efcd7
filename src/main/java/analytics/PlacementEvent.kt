package analytics

/**
 * The screen view of a paywall shown for an Adapty placement; each subclass names its placement
 * and takes the paywall fragment's class name.
 */
sealed class PlacementEvent(
    override val eventName: String,
    override val screenName: String,
) : Screen
