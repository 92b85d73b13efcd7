/*
 * Converts between JSON and DeleteVideoFromLibraryData, whose only field holds a required nested
 * object. Both directions hand that object to VideoVisibilityAdapter, so changing how the nested
 * id and isVisible are read or written means changing that adapter.
 */
package app.api.adapters

import app.graphql.DeleteVideoFromLibrary
import app.graphql.DeleteVideoFromLibraryData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object DeleteVideoFromLibraryAdapter : Adapter<DeleteVideoFromLibraryData> {
  val RESPONSE_NAMES = listOf(
    "deleteVideoFromLibrary",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteVideoFromLibraryData {
    // Stays null until the field's name is matched. If the name appears twice, the later value
    // replaces the earlier one.
    var __deleteVideoFromLibrary: DeleteVideoFromLibrary? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() wraps the nested adapter so that it reads the whole nested JSON object, not just
        // its fields.
        0 -> __deleteVideoFromLibrary = VideoVisibilityAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws if the field was absent or null, so an incomplete response fails here rather
    // than yielding a partial object.
    return DeleteVideoFromLibraryData(
      deleteVideoFromLibrary = __deleteVideoFromLibrary!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DeleteVideoFromLibraryData,
  ) {
    writer.name("deleteVideoFromLibrary")
    VideoVisibilityAdapter.obj().toJson(writer, customScalarAdapters,
        value.deleteVideoFromLibrary)
  }
}
