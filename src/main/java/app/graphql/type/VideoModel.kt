package app.graphql.type

/**
 * GraphQL enum the app reads but never tells apart: every value reads as UNKNOWN__.
 */
enum class VideoModel(val rawValue: String) {
    UNKNOWN__("UNKNOWN__")
}
