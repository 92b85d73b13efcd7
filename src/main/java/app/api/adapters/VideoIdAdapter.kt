package app.api.adapters

import app.graphql.Video2
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object VideoIdAdapter : Adapter<Video2> {
  val RESPONSE_NAMES = listOf(
    "id",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Video2 {
    var __id: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The id is required, so a video object without one throws here rather than producing a blank
    // id.
    return Video2(
      id = __id!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Video2,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
