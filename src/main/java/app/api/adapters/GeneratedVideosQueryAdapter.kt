/*
 * Reads the getUserVideos query's data object by handing the array under its one key to
 * UserVideoAdapter element by element, and writes it back the same way.
 */
package app.api.adapters

import app.graphql.GetUserVideosData
import app.graphql.UserVideo
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj

/**
 * Unwraps the top-level getUserVideos list into GetUserVideosData.
 */
object GeneratedVideosQueryAdapter : Adapter<GetUserVideosData> {
    val RESPONSE_NAMES = listOf("getUserVideos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserVideosData {
        var getUserVideos: List<UserVideo>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() reads each element as an object with UserVideoAdapter and list() reads the
                // array of them; an empty array yields an empty list.
                0 -> getUserVideos = UserVideoAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! throws when the key is absent, so a missing list fails while an empty one parses.
        return GetUserVideosData(
            getUserVideos = getUserVideos!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserVideosData) {
        writer.name("getUserVideos")
        UserVideoAdapter.obj().list().toJson(writer, customScalarAdapters, value.getUserVideos)
    }
}
