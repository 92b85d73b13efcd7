/*
 * Converts between JSON and UserLoginData, whose single userLogin field is a required nested
 * object. Both directions pass that object to UserLoginTokenAdapter, which reads or writes its
 * token.
 */
package app.api.adapters

import app.graphql.UserLogin
import app.graphql.UserLoginData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object UserLoginAdapter : Adapter<UserLoginData> {
  val RESPONSE_NAMES = listOf(
    "userLogin",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLoginData {
    // Stays null until userLogin is matched. A later duplicate replaces an earlier value.
    var __userLogin: UserLogin? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __userLogin = UserLoginTokenAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Unlike the nullable login field in LoginAdapter, the !! here makes userLogin mandatory. A
    // missing or null value throws.
    return UserLoginData(
      userLogin = __userLogin!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserLoginData,
  ) {
    writer.name("userLogin")
    UserLoginTokenAdapter.obj().toJson(writer, customScalarAdapters, value.userLogin)
  }
}
