/*
 * Reads and writes a feed user object whose only field, userName, is a nullable string.
 */
package app.api.adapters

import app.graphql.FeedUser
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object FeedUserAdapter: Adapter<FeedUser> {
    val RESPONSE_NAMES = listOf(
        "userName"
    )

    /**
     * Does not require "userName": without the key, or with a null value, the result is
     * FeedUser(userName = null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedUser {
        var userName: String? = null
        while (true) {
            // A repeated userName key overwrites the earlier one; any other result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> userName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return FeedUser(
            userName = userName
        )
    }

    /**
     * Always writes the userName key; NullableStringAdapter writes a JSON null when the value is
     * null, so a null name is written explicitly rather than omitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeedUser) {
        writer.name("userName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.userName)
    }
}
