/*
 * Converts between JSON and DeleteVideoFromLibrary, an object with a required id string and a
 * required isVisible boolean. DeleteVideoFromLibraryAdapter calls it through obj() for its single
 * nested field. fromJson accepts the two fields in either order, and toJson writes id before
 * isVisible.
 */
package app.api.adapters

import app.graphql.DeleteVideoFromLibrary
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object VideoVisibilityAdapter : Adapter<DeleteVideoFromLibrary> {
  /**
   * Index 0 is id and 1 is isVisible in fromJson, so list order and branch numbers must stay in step.
   */
  val RESPONSE_NAMES = listOf(
    "id",
      "isVisible",
  )

  /**
   * Reads names until selectName returns something other than 0 or 1. Each value goes into its
   * nullable local, and a repeated name overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteVideoFromLibrary {
    var __id: String? = null
    var __isVisible: Boolean? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
        // BooleanAdapter reads the value as a JSON boolean.
        1 -> __isVisible = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required. If id or isVisible is missing or null, its !! throws and no object
    // is produced.
    return DeleteVideoFromLibrary(
      id = __id!!,
      isVisible = __isVisible!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DeleteVideoFromLibrary,
  ) {
    // Writes both fields unconditionally, since neither can be null in this type.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("isVisible")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isVisible)
  }
}
