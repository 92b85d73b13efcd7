package app.graphql

/**
 * The feed entry of a video, read from its likeCount.
 */
data class LikeCount(
    val count: Int
)
