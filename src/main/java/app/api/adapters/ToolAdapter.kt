package app.api.adapters

import app.graphql.AspectRatio
import app.graphql.StudioTool
import app.graphql.type.ImageType
import app.graphql.type.ResponseTypes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Maps a StudioTool object. Only id, name and aspectRatios are required; every other field stays
 * null when absent or sent as null.
 */
object ToolAdapter: Adapter<StudioTool> {
    /**
     * Positions 0 to 11 match the branch numbers in fromJson, so add any new field to both in the
     * same position.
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

        // Each pass consumes one matched key; the loop ends on any index not handled below.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                // Wrapping the generated enum adapter in nullable lets a JSON null come through as
                // null instead of failing.
                2 -> imageType = Adapters.nullable(ResponseTypes.imageType).fromJson(reader, customScalarAdapters)
                3 -> bannerUrl = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> webmUrl = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> webpUrl = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> rowNumber = Adapters.nullableIntAdapter.fromJson(reader, customScalarAdapters)
                7 -> prompt = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> isFeatured = Adapters.nullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                9 -> categoryId = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                10 -> cost = Adapters.nullableIntAdapter.fromJson(reader, customScalarAdapters)
                // The list itself is required and no element may be null. A single null element
                // fails the whole parse.
                11 -> aspectRatios = Adapters.list(Adapters.nonNull(AspectRatioAdapter)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id, name and aspectRatios are asserted with !!, so a response missing any of them throws
        // here rather than yielding a partial tool.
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
     * Emits all twelve fields, nulls included, in RESPONSE_NAMES order. No beginObject or
     * endObject is written here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StudioTool) {
        writer.name("id")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("imageType")
        Adapters.nullable(ResponseTypes.imageType).toJson(writer, customScalarAdapters, value.imageType)
        writer.name("bannerUrl")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.bannerUrl)
        writer.name("webmUrl")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.webmUrl)
        writer.name("webpUrl")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.webpUrl)
        writer.name("rowNumber")
        Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, value.rowNumber)
        writer.name("prompt")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.prompt)
        writer.name("isFeatured")
        Adapters.nullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isFeatured)
        writer.name("categoryId")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.categoryId)
        writer.name("cost")
        Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, value.cost)
        writer.name("aspectRatios")
        Adapters.list(Adapters.nonNull(AspectRatioAdapter)).toJson(writer, customScalarAdapters, value.aspectRatios)
    }
}
