/*
 * Converts between JSON and Predict, an object with two optional fields: a nested video reference
 * and a status string. fromJson accepts the fields in either order because selectName matches by
 * name. toJson always writes both names, video first, with null values where the fields are empty.
 */
package app.api.adapters

import app.graphql.Predict
import app.graphql.VideoRef
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object PredictionAdapter : Adapter<Predict> {
  val RESPONSE_NAMES = listOf(
    "video",
      "status",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Predict {
    // Both locals start at null. Because no !! is applied later, a field that never appears simply
    // stays null.
    var __video: VideoRef? = null
    var __status: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // nullable() accepts a JSON null. Otherwise VideoRefAdapter reads the nested object
        // through obj().
        0 -> __video = VideoRefAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        // Index 1 corresponds to status, the second entry in RESPONSE_NAMES, so the list order and
        // these branch numbers must match.
        1 -> __status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return Predict(
      video = __video,
      status = __status
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Predict,
  ) {
    writer.name("video")
    VideoRefAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.video)
    writer.name("status")
    // NullableStringAdapter writes JSON null for a null status instead of skipping the name.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
  }
}
