/*
 * Converts one feed entry between JSON and FeedItem. It reads the id itself and hands the nested
 * video and user objects to VideoDetailAdapter and FeedUserAdapter, each wrapped by obj(). All
 * three fields are required.
 */
package app.api.adapters

import app.graphql.FeedItem
import app.graphql.FeedUser
import app.graphql.Video
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object FeedItemAdapter: Adapter<FeedItem> {
    val RESPONSE_NAMES = listOf(
        "id",
        "video",
        "user"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItem {
        var id: String? = null
        var video: Video? = null
        var user: FeedUser? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj() opens and closes the nested object around the inner adapter, so when it
                // returns the reader is at the next key of this item.
                1 -> video = VideoDetailAdapter.obj().fromJson(reader, customScalarAdapters)
                2 -> user = FeedUserAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return FeedItem(
            id = id!!,
            video = video!!,
            user = user!!
        )
    }

    /**
     * Writes the fields in the fixed order id, video, user, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeedItem) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("video")
        VideoDetailAdapter.obj().toJson(writer, customScalarAdapters, value.video)
        writer.name("user")
        FeedUserAdapter.obj().toJson(writer, customScalarAdapters, value.user)
    }
}
