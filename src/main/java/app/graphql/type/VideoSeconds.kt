package app.graphql.type

/**
 * GraphQL enum VideoSecondsEnum: the length a generation asks for.
 */
enum class VideoSeconds(val rawValue: String) {
    FIVE("FIVE"),
    TEN("TEN"),
    UNKNOWN__("UNKNOWN__")
}
