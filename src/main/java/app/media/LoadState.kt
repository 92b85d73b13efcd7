package app.media

/**
 * Where a screen's data load stands.
 */
enum class LoadState {
    Initial,
    Loading,
    Success,
    Error,
    Empty
}
