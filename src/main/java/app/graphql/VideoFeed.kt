package app.graphql

import app.graphql.type.FeedStatus

/** @noinspection ALL */
data class VideoFeed(
    val status: FeedStatus?,
    val id: String
) {
    // Hashes and prints id before status.
    override fun hashCode(): Int = id.hashCode() * 31 + (status?.hashCode() ?: 0)

    /**
     * equals stays generated and compares both fields, in line with hashCode.
     */
    override fun toString(): String = "Feed(id=$id, status=$status)"
}
