package app.pending

/**
 * A video to open once the home screen shows.
 */
class PendingVideo(val videoId: String)
