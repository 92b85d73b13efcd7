/*
 * Reads and writes the addLike mutation's data, a single required Boolean under the addLike key,
 * without the enclosing braces, which the obj() wrapper supplies.
 */
package app.api.adapters

import app.graphql.AddLikeData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object AddLikeMutationAdapter : Adapter<AddLikeData> {
    val RESPONSE_NAMES = listOf("addLike")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddLikeData {
        var addLike: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> addLike = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the response lacks addLike, addLike!! throws. A JSON null fails earlier, because
        // BooleanAdapter does not accept null.
        return AddLikeData(
            addLike = addLike!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddLikeData) {
        writer.name("addLike")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.addLike)
    }

}
