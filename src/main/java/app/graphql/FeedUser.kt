package app.graphql

/**
 * The publisher of a feed item.
 */
data class FeedUser(
    val userName: String?
)
