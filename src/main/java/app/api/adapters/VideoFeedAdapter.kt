/*
 * Converts a video's feed entry between Apollo JSON and VideoFeed; UserVideoAdapter calls it for
 * the nested feed object.
 */
package app.api.adapters

import app.graphql.VideoFeed
import app.graphql.type.FeedStatus
import app.graphql.type.ResponseTypes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable

/**
 * Reads a library video's feed entry { id status }; id is required.
 */
object VideoFeedAdapter : Adapter<VideoFeed> {
    val RESPONSE_NAMES = listOf("id", "status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoFeed {
        var id: String? = null
        var status: FeedStatus? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // status goes through the feedStatus adapter wrapped in nullable, so a JSON null
                // or absent key leaves it null.
                1 -> status = ResponseTypes.feedStatus.nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id!! throws NullPointerException when no id key appeared.
        return VideoFeed(
            status = status,
            id = id!!
        )
    }

    /**
     * Writes id then status, in RESPONSE_NAMES order, with status as a JSON null when unset;
     * Add2FeedAdapter writes the same two keys in the opposite order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoFeed) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("status")
        ResponseTypes.feedStatus.nullable().toJson(writer, customScalarAdapters, value.status)
    }
}
