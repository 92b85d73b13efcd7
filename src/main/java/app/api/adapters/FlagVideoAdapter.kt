/*
 * Converts between JSON and FlagVideoData, which has one required field. fromJson and toJson both
 * pass that field's nested object to FlaggedAdapter, which in turn reads or writes a single
 * boolean.
 */
package app.api.adapters

import app.graphql.Flagged
import app.graphql.FlagVideoData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object FlagVideoAdapter : Adapter<FlagVideoData> {
  val RESPONSE_NAMES = listOf(
    "flagVideo",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagVideoData {
    // Remains null unless the flagVideo name is matched before the loop ends.
    var __flagVideo: Flagged? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __flagVideo = FlaggedAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws when flagVideo was missing or explicitly null, so a value is built only from a
    // complete response.
    return FlagVideoData(
      flagVideo = __flagVideo!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FlagVideoData,
  ) {
    writer.name("flagVideo")
    FlaggedAdapter.obj().toJson(writer, customScalarAdapters, value.flagVideo)
  }
}
