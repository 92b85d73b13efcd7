package app.api.adapters

import app.graphql.Add2Feed
import app.graphql.RequestPublishData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

/**
 * Top-level data of the add2Feed mutation. Add2FeedAdapter parses the nested object.
 */
object Add2FeedMutationAdapter : Adapter<RequestPublishData> {
    val RESPONSE_NAMES = listOf("add2Feed")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequestPublishData {
        var add2Feed: Add2Feed? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() makes a JSON null for the nested object fail instead of passing through.
                0 -> add2Feed = Add2FeedAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws if add2Feed was absent from the response.
        return RequestPublishData(
            add2Feed = add2Feed!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RequestPublishData) {
        writer.name("add2Feed")
        Add2FeedAdapter.obj().toJson(writer, customScalarAdapters, value.add2Feed)
    }

}
