/*
 * Converts between JSON and Img2Video, which has an optional status string and an optional nested
 * video reference. fromJson collects the fields in any order, while toJson always writes status
 * and then video. The nested object is handled by VideoIdAdapter, wrapped in obj() for object
 * framing and nullable() for null values.
 */
package app.api.adapters

import app.graphql.Img2Video
import app.graphql.Img2VideoRef
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object VideoJobAdapter : Adapter<Img2Video> {
  val RESPONSE_NAMES = listOf(
    "status",
      "video",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Img2Video {
    // Both fields are optional. Because no !! follows, an absent name leaves its local at null.
    var __status: String? = null
    var __video: Img2VideoRef? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Index 0 is status, following the order of RESPONSE_NAMES, which here is status and then
        // video.
        0 -> __status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // nullable() passes a JSON null through as null. A non-null object is read by
        // VideoIdAdapter, whose own !! throws if the id is missing.
        1 -> __video = VideoIdAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An Img2Video can be built with both fields null, for example from an empty JSON object.
    return Img2Video(
      status = __status,
      video = __video
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Img2Video,
  ) {
    // Names and values are written in pairs, and each name() must be followed by its own value.
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("video")
    // When value.video is null, nullable() writes JSON null, so the video name still receives a
    // value.
    VideoIdAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.video)
  }
}
