/*
 * Holds one feed entry pairing an id with its video and user; it prints under the label GetFeed.
 */
package app.graphql

/** @noinspection ALL */
data class FeedItem(
    val id: String,
    val video: Video,
    val user: FeedUser
) {
    override fun toString(): String = "GetFeed(id=$id, video=$video, user=$user)"
}
