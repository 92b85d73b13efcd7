package promptkeywords

/**
 * The prompt builder's fifth section: keywords for the camera, in the order their chips show.
 */
enum class FifthSectionKeyword(val label: String) {
    SLOW_MOTION("slow motion"),
    DRONE_SHOT("drone shot"),
    CLOSE_UP("close-up"),
    TIME_LAPSE("time-lapse"),
    TRACKING_SHOT("tracking shot");
}
