package app.graphql.type

/**
 * GraphQL enum VideoQualityEnum: the output resolution a generation asks for.
 */
enum class VideoQuality(val rawValue: String) {
    SD("SD"),
    HD("HD"),
    FULL_HD("FULL_HD"),
    UNKNOWN__("UNKNOWN__")
}
