package app.pending

/**
 * A launcher shortcut the app was opened from, handled once the home screen shows.
 */
class PendingShortcut(val type: Type) {
    /**
     * Declared in the order the home screen switches on: the offer opens a paywall, help a page.
     */
    enum class Type { OFFER, HELP }
}
