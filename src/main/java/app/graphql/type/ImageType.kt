package app.graphql.type

/**
 * GraphQL enum of how many photos an effect tool takes.
 */
enum class ImageType(val rawValue: String) {
    SINGLE_IMAGE("SINGLE_IMAGE"),
    DUAL_IMAGE("DUAL_IMAGE"),
    UNKNOWN__("UNKNOWN__")
}
