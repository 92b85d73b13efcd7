/*
 * Converts between JSON and Img2VideoData, which has one required nested object. fromJson and
 * toJson pass that object to VideoJobAdapter, which handles its nullable status and video fields.
 */
package app.api.adapters

import app.graphql.Img2Video
import app.graphql.Img2VideoData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object Img2VideoAdapter : Adapter<Img2VideoData> {
  val RESPONSE_NAMES = listOf(
    "img2Video",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Img2VideoData {
    // Stays null until img2Video is matched. A second occurrence of the name overwrites the first.
    var __img2Video: Img2Video? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __img2Video = VideoJobAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws when img2Video was absent or null, even though both of its inner fields may be
    // null.
    return Img2VideoData(
      img2Video = __img2Video!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Img2VideoData,
  ) {
    writer.name("img2Video")
    VideoJobAdapter.obj().toJson(writer, customScalarAdapters, value.img2Video)
  }
}
