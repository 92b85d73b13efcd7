/*
 * Holds the list of feed videos as a single immutable value.
 */
package caldaza.model

data class Feed(
    val videos: List<FeedVideo>
)
