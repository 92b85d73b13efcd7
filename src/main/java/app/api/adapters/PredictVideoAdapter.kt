/*
 * Reads and writes a PredictVideo, an object whose only field is a required id string, through
 * Apollo's JsonReader and JsonWriter.
 */
package app.api.adapters

import app.graphql.PredictVideo
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * A stateless object, so one instance serves every parse.
 */
object PredictVideoAdapter: Adapter<PredictVideo> {
    val RESPONSE_NAMES = listOf(
        "id"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PredictVideo {
        var id: String? = null
        while (true) {
            // Index 0 maps to "id"; keys may arrive in any order, and a repeat overwrites the
            // earlier value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent "id" throws NullPointerException.
        return PredictVideo(
            id = id!!
        )
    }

    /**
     * Writes only the id key and its value; beginning and ending the object is left to the caller,
     * as with the other adapters here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PredictVideo) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
