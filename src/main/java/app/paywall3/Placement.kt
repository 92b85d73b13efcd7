package app.paywall3

/**
 * A place in the app that opens a paywall: the Adapty placement id, and whether the app shows it
 * at all (launchPaywall returns at once for a disabled placement).
 */
interface Placement {
    val id: String
    val isEnabled: Boolean

    /** The Adapty placement id, as the fetch calls name it. */
    val placementId: String
        get() = id
}
