/*
 * Converts between JSON and Flagged, an object with one required boolean field. FlagVideoAdapter
 * calls it through obj() to handle its nested flagVideo object.
 */
package app.api.adapters

import app.graphql.Flagged
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object FlaggedAdapter : Adapter<Flagged> {
  val RESPONSE_NAMES = listOf(
    "flagged",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Flagged {
    var __flagged: Boolean? = null
    while(true) {
      // selectName gives 0 when the next listed name is flagged; any other result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __flagged = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws if flagged never arrived or was null, because a boolean cannot take a default
    // here.
    return Flagged(
      flagged = __flagged!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Flagged,
  ) {
    writer.name("flagged")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.flagged)
  }
}
