/*
 * Converts one explore-page entry between Apollo's streaming JSON and an ExplorePage value.
 * fromJson gathers each known key into a local variable and builds the object once no more known
 * keys come back. toJson writes the same nine keys back in a fixed order. Neither method opens or
 * closes the JSON object itself, so callers wrap the adapter with obj(), as
 * ExplorePageQueryAdapter does.
 */
package app.api.adapters

import app.graphql.ExplorePage
import app.graphql.type.AspectRatio
import app.graphql.type.MotionScore
import app.graphql.type.ResponseTypes
import app.graphql.type.Style
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable

object ExplorePageAdapter: Adapter<ExplorePage> {
    /**
     * These are the key names fromJson matches. A key's position in this list is its branch number
     * in the when, so reordering or inserting entries means renumbering those branches too.
     */
    val RESPONSE_NAMES = listOf(
        "id",
        "url",
        "webmUrl",
        "prompt",
        "thumbnailUrl",
        "motionScore",
        "style",
        "aspectRatio",
        "gif"
    )

    /**
     * Keys may arrive in any order because dispatch is by name, and a repeated key overwrites the
     * earlier value. Only id is required; every other field stays null when its key is absent or
     * its value is JSON null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExplorePage {
        var id: String? = null
        var url: String? = null
        var webmUrl: String? = null
        var prompt: String? = null
        var thumbnailUrl: String? = null
        var motionScore: MotionScore? = null
        var style: Style? = null
        var aspectRatio: AspectRatio? = null
        var gif: String? = null
        while (true) {
            // selectName gives the position of the next key found in RESPONSE_NAMES. Any result
            // outside 0 to 8 falls to else and stops the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> webmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> prompt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> thumbnailUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> motionScore = ResponseTypes.motionScore.nullable().fromJson(reader, customScalarAdapters)
                6 -> style = ResponseTypes.style.nullable().fromJson(reader, customScalarAdapters)
                7 -> aspectRatio = ResponseTypes.aspectRatio.nullable().fromJson(reader, customScalarAdapters)
                8 -> gif = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without "id" leaves id null, so the !! below throws NullPointerException
        // instead of building a partial ExplorePage.
        return ExplorePage(
            id = id!!,
            url = url,
            webmUrl = webmUrl,
            prompt = prompt,
            thumbnailUrl = thumbnailUrl,
            motionScore = motionScore,
            style = style,
            aspectRatio = aspectRatio,
            gif = gif
        )
    }

    /**
     * Null fields go through the nullable adapters instead of being skipped, so the output always
     * has all nine keys, in RESPONSE_NAMES order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExplorePage) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
        writer.name("webmUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.webmUrl)
        writer.name("prompt")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.prompt)
        writer.name("thumbnailUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailUrl)
        writer.name("motionScore")
        ResponseTypes.motionScore.nullable().toJson(writer, customScalarAdapters, value.motionScore)
        writer.name("style")
        ResponseTypes.style.nullable().toJson(writer, customScalarAdapters, value.style)
        writer.name("aspectRatio")
        ResponseTypes.aspectRatio.nullable().toJson(writer, customScalarAdapters, value.aspectRatio)
        writer.name("gif")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.gif)
    }
}
