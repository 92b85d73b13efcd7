package app.pending

/**
 * A video to open once the home screen shows.
 */
class PendingData(val videoId: String)
