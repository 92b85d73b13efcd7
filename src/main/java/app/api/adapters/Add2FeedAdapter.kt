/*
 * Converts the add2Feed result between JSON and Add2Feed. It reads status and id in any order and
 * writes them as status then id. Add2FeedMutationAdapter nests it under the add2Feed key through
 * obj(), which supplies the object braces that this adapter neither reads nor writes.
 */
package app.api.adapters

import app.graphql.Add2Feed
import app.graphql.type.FeedStatus
import app.graphql.type.ResponseTypes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable

object Add2FeedAdapter: Adapter<Add2Feed> {
    val RESPONSE_NAMES = listOf("status", "id")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Add2Feed {
        var status: FeedStatus? = null
        var id: String? = null


        // selectName gives the index of each listed key and returns -1 once the object ends, which
        // breaks the loop. A key sent twice keeps its last value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Uses the generated feedStatus enum adapter. An absent or null status leaves
                // status null.
                0 -> status = ResponseTypes.feedStatus.nullable().fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing id makes id!! throw here, while a missing status simply stays null.
        return Add2Feed(
            status = status,
            id = id!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Add2Feed) {
        writer.name("status")
        ResponseTypes.feedStatus.nullable().toJson(writer, customScalarAdapters, value.status)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }

}
