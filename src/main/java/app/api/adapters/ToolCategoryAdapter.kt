package app.api.adapters

import app.graphql.StudioCategory
import app.graphql.StudioTool
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Reads and writes a StudioCategory object. id and tools are required; name and rowNumber may be
 * null.
 */
object ToolCategoryAdapter: Adapter<StudioCategory> {
    /**
     * Each position is the branch number in fromJson, so reordering or inserting a name without
     * renumbering the when assigns values to the wrong fields.
     */
    val RESPONSE_NAMES = listOf("id", "name", "rowNumber", "tools")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StudioCategory {
        var id: String? = null
        var name: String? = null
        var rowNumber: Int? = null
        var tools: List<StudioTool>? = null

        // Loops until selectName returns an index not handled below. A repeated key overwrites the
        // earlier value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> rowNumber = Adapters.nullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> tools = Adapters.list(Adapters.nonNull(ToolAdapter)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! assertions throw if id or tools never appeared.
        return StudioCategory(
            id = id!!,
            name = name,
            rowNumber = rowNumber,
            tools = tools!!
        )
    }

    /**
     * Writes field names only; the caller opens and closes the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StudioCategory) {
        writer.name("id")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("rowNumber")
        Adapters.nullableIntAdapter.toJson(writer, customScalarAdapters, value.rowNumber)
        writer.name("tools")
        Adapters.list(Adapters.nonNull(ToolAdapter)).toJson(writer, customScalarAdapters, value.tools)
    }

}
