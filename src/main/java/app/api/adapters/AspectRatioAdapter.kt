/*
 * Converts one aspect ratio between Apollo JSON and AspectRatio: fromJson fills five locals by key
 * index, then builds the object; toJson writes the same five keys back.
 */
package app.api.adapters

import app.graphql.AspectRatio
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Reads one of a tool's aspect ratios; every field is required.
 */
object AspectRatioAdapter : Adapter<AspectRatio> {
    /**
     * A key's position here is its branch number in fromJson, e.g. "name" is 3, so reordering this
     * list means renumbering the branches.
     */
    val RESPONSE_NAMES = listOf("aspectRatioX", "aspectRatioY", "height", "name", "width")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AspectRatio {
        var aspectRatioX: Int? = null
        var aspectRatioY: Int? = null
        var height: Int? = null
        var name: String? = null
        var width: Int? = null
        while (true) {
            // Keys may come in any order and a repeated key overwrites the earlier value; any
            // result outside 0 to 4 ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> aspectRatioX = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> aspectRatioY = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> height = IntAdapter.fromJson(reader, customScalarAdapters)
                3 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> width = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Each !! throws NullPointerException when its key never appeared, so a missing width
        // fails the whole parse.
        return AspectRatio(
            aspectRatioX = aspectRatioX!!,
            aspectRatioY = aspectRatioY!!,
            height = height!!,
            width = width!!,
            name = name!!
        )
    }

    /**
     * Writes the keys in RESPONSE_NAMES order, name before width; the caller begins and ends the
     * object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AspectRatio) {
        writer.name("aspectRatioX")
        IntAdapter.toJson(writer, customScalarAdapters, value.aspectRatioX)
        writer.name("aspectRatioY")
        IntAdapter.toJson(writer, customScalarAdapters, value.aspectRatioY)
        writer.name("height")
        IntAdapter.toJson(writer, customScalarAdapters, value.height)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("width")
        IntAdapter.toJson(writer, customScalarAdapters, value.width)
    }
}
