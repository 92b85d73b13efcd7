package app.graphql.type

/**
 * GraphQL enum of a published video's state on the feed.
 */
enum class FeedStatus(val rawValue: String) {
    WAITING_APPROVAL("WAITING_APPROVAL"),
    PUBLISHED("PUBLISHED"),
    REJECTED("REJECTED"),
    UNKNOWN__("UNKNOWN__")
}
