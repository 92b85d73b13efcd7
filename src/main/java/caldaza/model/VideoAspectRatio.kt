package caldaza.model

/**
 * The shape a video is shown in; lists use the ordinal as their view type.
 */
enum class VideoAspectRatio {
    FULL_SCREEN,
    PORTRAIT,
    SQUARE,
    TABLET,
    ULTRAWIDE,
    WIDESCREEN
}
