/*
 * Maps an object holding one integer, "likeCount", to and from LikeCount, whose property is named
 * count. VideoDetailAdapter reads its "feed" value through this adapter.
 */
package app.api.adapters

import app.graphql.LikeCount
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object LikeCountAdapter: Adapter<LikeCount> {
    val RESPONSE_NAMES = listOf(
        "likeCount"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeCount {
        var likeCount: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> likeCount = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // For example, {"likeCount": 3} yields LikeCount(count = 3). Without the key, the !!
        // throws NullPointerException.
        return LikeCount(
            count = likeCount!!
        )
    }

    /**
     * The property count is written back under the JSON name "likeCount", the name fromJson
     * expects.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikeCount) {
        writer.name("likeCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.count)
    }
}
