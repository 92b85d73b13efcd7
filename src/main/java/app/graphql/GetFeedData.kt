/*
 * Wraps the feed items returned by GetFeedsQuery as Apollo Query.Data, printed under the label
 * Data.
 */
package app.graphql

import com.apollographql.apollo.api.Query

/** @noinspection ALL */
data class GetFeedData(
    val getFeed: List<FeedItem>
) : Query.Data {
    override fun toString(): String = "Data(getFeed=$getFeed)"
}
