/*
 * Maps an object holding a single optional userName string to UserName.
 * UpdateUserNameMutationAdapter uses it, through obj(), for the mutation's result.
 */
package app.api.adapters

import app.graphql.UserName
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object UserNameAdapter: Adapter<UserName> {
    val RESPONSE_NAMES = listOf("userName")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserName {
        var userName: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> userName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Unlike the other adapters here, nothing is required: an empty object {} gives a UserName
        // whose userName is null.
        return UserName(
            userName = userName
        )
    }

    /**
     * A null userName is written as an explicit JSON null, so the key is always present in the
     * output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserName) {
        writer.name("userName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.userName)
    }

}
