/*
 * Converts between JSON and UserLogin, an object with a single required token string.
 * UserLoginAdapter calls it through obj() for its nested userLogin object.
 */
package app.api.adapters

import app.graphql.UserLogin
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object UserLoginTokenAdapter : Adapter<UserLogin> {
  val RESPONSE_NAMES = listOf(
    "token",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLogin {
    var __token: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Index 0 is token. Any other result from selectName ends the loop.
        0 -> __token = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws if token was absent or null, so a UserLogin always holds a string.
    return UserLogin(
      token = __token!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserLogin,
  ) {
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
  }
}
