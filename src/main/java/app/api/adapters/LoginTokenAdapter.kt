/*
 * Converts between JSON and Login, an object with one required string field, token. LoginAdapter
 * reaches it through obj() and nullable(), so this adapter only ever sees a non-null object.
 */
package app.api.adapters

import app.graphql.Login
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object LoginTokenAdapter : Adapter<Login> {
  val RESPONSE_NAMES = listOf(
    "token",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Login {
    var __token: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // StringAdapter reads the value as a string. Any result other than index 0 ends the loop.
        0 -> __token = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws if the token was missing or null, so a Login always carries a token string.
    return Login(
      token = __token!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Login,
  ) {
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
  }
}
