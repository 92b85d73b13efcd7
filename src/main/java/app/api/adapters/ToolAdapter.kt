/*
 * Converts one studio tool between JSON and StudioTool. Only id, name and aspectRatios are
 * required. The other nine fields use nullable adapters, so a missing key and a JSON null both
 * leave them null. The aspect ratios are a list of nested objects, each parsed by
 * AspectRatioAdapter, and ToolCategoryAdapter reads its lists of tools with this adapter.
 */
package app.api.adapters

import app.graphql.AspectRatio
import app.graphql.StudioTool
import app.graphql.type.ImageType
import app.graphql.type.ResponseTypes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object ToolAdapter: Adapter<StudioTool> {
    /**
     * Each name's position in this list is the branch taken in fromJson below. Adding or
     * reordering names therefore means renumbering the when branches to match.
     */
    val RESPONSE_NAMES = listOf("id", "name", "imageType", "bannerUrl", "webmUrl", "webpUrl", "rowNumber", "prompt", "isFeatured", "categoryId", "cost", "aspectRatios")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StudioTool {
        var id: String? = null
        var name: String? = null
        var imageType: ImageType? = null
        var bannerUrl: String? = null
        var webmUrl: String? = null
        var webpUrl: String? = null
        var rowNumber: Int? = null
        var prompt: String? = null
        var isFeatured: Boolean? = null
        var categoryId: String? = null
        var cost: Int? = null
        var aspectRatios: List<AspectRatio>? = null

        // Each pass reads one known key and its value. selectName skips keys not in the list and
        // returns -1 when the object is finished, which stops the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                // The imageType enum adapter from ResponseTypes is wrapped with nullable(), so a
                // JSON null gives a null imageType rather than an error.
                2 -> imageType = ResponseTypes.imageType.nullable().fromJson(reader, customScalarAdapters)
                3 -> bannerUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> webmUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> webpUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> rowNumber = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                7 -> prompt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> isFeatured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                9 -> categoryId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                10 -> cost = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // list() reads a JSON array element by element through AspectRatioAdapter.obj().
                // An empty array gives an empty list, but a JSON null for the whole list fails,
                // because the list adapter is not nullable.
                11 -> aspectRatios = AspectRatioAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Nullable fields pass through as read. id, name and aspectRatios are asserted with !!, so
        // a response missing any of them throws a NullPointerException here, after the whole
        // object has been consumed.
        return StudioTool(
            id = id!!,
            name = name!!,
            imageType = imageType,
            bannerUrl = bannerUrl,
            webmUrl = webmUrl,
            webpUrl = webpUrl,
            rowNumber = rowNumber,
            prompt = prompt,
            isFeatured = isFeatured,
            categoryId = categoryId,
            cost = cost,
            aspectRatios = aspectRatios!!
        )
    }

    /**
     * Writes all twelve keys in RESPONSE_NAMES order. Absent optional values are written as
     * explicit nulls rather than left out, so the output always has the same shape.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StudioTool) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("imageType")
        ResponseTypes.imageType.nullable().toJson(writer, customScalarAdapters, value.imageType)
        writer.name("bannerUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.bannerUrl)
        writer.name("webmUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.webmUrl)
        writer.name("webpUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.webpUrl)
        writer.name("rowNumber")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.rowNumber)
        writer.name("prompt")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.prompt)
        writer.name("isFeatured")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isFeatured)
        writer.name("categoryId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.categoryId)
        writer.name("cost")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.cost)
        writer.name("aspectRatios")
        AspectRatioAdapter.obj().list().toJson(writer, customScalarAdapters, value.aspectRatios)
    }
}
