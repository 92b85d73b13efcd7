/*
 * Wraps the videos returned by GetGeneratedVideosQuery as Apollo Query.Data, printed as Data.
 */
package app.graphql

import com.apollographql.apollo.api.Query

/** @noinspection ALL */
data class GetUserVideosData(
    val getUserVideos: List<UserVideo>
) : Query.Data {
    override fun toString(): String = "Data(getUserVideos=$getUserVideos)"
}
