package app.pending

/**
 * A paywall placement to open once the home screen shows.
 */
class PendingPaywall(val placement: String)
