/*
 * Converts between JSON and Img2VideoRef, an object with one required id string. VideoJobAdapter
 * uses it, through obj() and nullable(), for its video field.
 */
package app.api.adapters

import app.graphql.Img2VideoRef
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object VideoIdAdapter : Adapter<Img2VideoRef> {
  val RESPONSE_NAMES = listOf(
    "id",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Img2VideoRef {
    var __id: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // StringAdapter reads the id as a string. Any result other than index 0 ends the loop.
        0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws when id was missing or null, so a non-null Img2VideoRef always has an id.
    return Img2VideoRef(
      id = __id!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Img2VideoRef,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
