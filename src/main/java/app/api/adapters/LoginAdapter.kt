/*
 * Converts between JSON and LoginData, whose single login field may be null. Unlike its sibling
 * adapters, the wrapper here is nullable(), so a missing or null login produces a LoginData
 * instead of an error.
 */
package app.api.adapters

import app.graphql.Login
import app.graphql.LoginData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object LoginAdapter : Adapter<LoginData> {
  val RESPONSE_NAMES = listOf(
    "login",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginData {
    var __login: Login? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // nullable() turns a JSON null into a Kotlin null before LoginTokenAdapter is reached.
        // Otherwise the object is read as a Login.
        0 -> __login = LoginTokenAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // There is no !! here, so an absent login field also results in null.
    return LoginData(
      login = __login
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LoginData,
  ) {
    writer.name("login")
    // Writes JSON null when value.login is null, and otherwise the nested token object.
    LoginTokenAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.login)
  }
}
