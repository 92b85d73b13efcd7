package app.api.adapters

import app.graphql.FeedItem
import app.graphql.FeedUser
import app.graphql.Video
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object FeedItemAdapter: Adapter<FeedItem> {
    val RESPONSE_NAMES = listOf(
        "id",
        "video",
        "user"
    )

    /**
     * All three keys are required: an item lacking "id", "video" or "user" throws
     * NullPointerException when FeedItem is built.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItem {
        var id: String? = null
        var video: Video? = null
        var user: FeedUser? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                // VideoDetailAdapter has its own required fields (id, flagged, isVisible, isLiked,
                // status), so a sparse video object also fails.
                1 -> video = Adapters.notNull(VideoDetailAdapter).fromJson(reader, customScalarAdapters)
                2 -> user = Adapters.notNull(FeedUserAdapter).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return FeedItem(
            id = id!!,
            video = video!!,
            user = user!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeedItem) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("video")
        Adapters.notNull(VideoDetailAdapter).toJson(writer, customScalarAdapters, value.video)
        writer.name("user")
        Adapters.notNull(FeedUserAdapter).toJson(writer, customScalarAdapters, value.user)
    }
}
