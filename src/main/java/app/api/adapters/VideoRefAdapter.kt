/*
 * Converts a minimal video reference, an object whose only matched key is "id", to and from
 * VideoRef.
 */
package app.api.adapters

import app.graphql.VideoRef
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object VideoRefAdapter: Adapter<VideoRef> {
    val RESPONSE_NAMES = listOf(
        "id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VideoRef {
        var id: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // For example, {"id": "v1"} gives VideoRef(id = "v1"). Without "id", the !! throws
        // NullPointerException.
        return VideoRef(
            id = id!!
        )
    }

    /**
     * The output holds exactly one key, "id", written with the non-null StringAdapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VideoRef) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
