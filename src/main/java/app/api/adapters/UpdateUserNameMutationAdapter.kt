/*
 * Reads and writes the updateUserName mutation's data, whose only field is a user-name object
 * parsed by UserNameAdapter.
 */
package app.api.adapters

import app.graphql.UpdateUserNameData
import app.graphql.UserName
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object UpdateUserNameMutationAdapter: Adapter<UpdateUserNameData> {
    val RESPONSE_NAMES = listOf("updateUserName")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateUserNameData {
        var updateUserName: UserName? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The object itself is required, but the userName inside it may be null, since
                // UserNameAdapter reads that field with a nullable adapter.
                0 -> updateUserName = UserNameAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without updateUserName makes the !! throw a NullPointerException here instead
        // of returning data without a result.
        return UpdateUserNameData(
            updateUserName = updateUserName!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateUserNameData) {
        writer.name("updateUserName")
        UserNameAdapter.obj().toJson(writer, customScalarAdapters, value.updateUserName)
    }

}
