package app.graphql

/**
 * The publisher of a feed item.
 */
data class FeedUser(
    val userName: String?
)

/**
 * The name the feed's adapters (UserAdapter, FeedItemAdapter2) give the publisher.
 */
typealias User = FeedUser
