/*
 * Converts the feed query's result: the array under the single key "getFeed" becomes
 * GetFeedData.getFeed, with FeedItemAdapter handling each element.
 */
package app.api.adapters

import app.graphql.FeedItem
import app.graphql.GetFeedData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj

object FeedQueryAdapter: Adapter<GetFeedData> {
    val RESPONSE_NAMES = listOf(
        "getFeed"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetFeedData {
        var getFeed: List<FeedItem>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Every element goes through FeedItemAdapter, which needs id, video and user in
                // each item.
                0 -> getFeed = FeedItemAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing "getFeed" key leaves the list null, and the !! then throws
        // NullPointerException instead of returning an empty feed.
        return GetFeedData(
            getFeed = getFeed!!
        )
    }

    /**
     * The list wrapper writes a JSON array in list order, and each item is written as an object
     * through FeedItemAdapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetFeedData) {
        writer.name("getFeed")
        FeedItemAdapter.obj().list().toJson(writer, customScalarAdapters, value.getFeed)
    }
}
