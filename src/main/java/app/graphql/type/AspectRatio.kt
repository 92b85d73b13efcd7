package app.graphql.type

/**
 * GraphQL enum AspectRatioEnum. A value the app doesn't know reads as UNKNOWN__.
 */
enum class AspectRatio(val rawValue: String) {
    FULL_SCREEN("FULL_SCREEN"),
    PORTRAIT("PORTRAIT"),
    SQUARE("SQUARE"),
    TABLET("TABLET"),
    ULTRAWIDE("ULTRAWIDE"),
    WIDESCREEN("WIDESCREEN"),
    UNKNOWN__("UNKNOWN__")
}
