/*
 * Reads and writes the data of the user-profile query. Its single key, getUserProfile, holds the
 * profile object parsed by UserProfileAdapter.
 */
package app.api.adapters

import app.graphql.GetUserData
import app.graphql.UserProfile
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object UserProfileQueryAdapter:  Adapter<GetUserData> {
    val RESPONSE_NAMES = listOf("getUserProfile")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserData {
        // The JSON key is getUserProfile but the Kotlin field is userProfile, and both fromJson
        // and toJson map between the two names.
        var userProfile: UserProfile? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> userProfile = UserProfileAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without getUserProfile makes userProfile!! throw.
        return GetUserData(
            userProfile = userProfile!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserData) {
        writer.name("getUserProfile")
        UserProfileAdapter.obj().toJson(writer, customScalarAdapters, value.userProfile)
    }

}
