/*
 * Converts a tool category between JSON and StudioCategory, parsing the tools list element by
 * element through ToolAdapter. Only id and tools are required; name and rowNumber may be missing
 * or null.
 */
package app.api.adapters

import app.graphql.StudioCategory
import app.graphql.StudioTool
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj

object ToolCategoryAdapter: Adapter<StudioCategory> {
    val RESPONSE_NAMES = listOf("id", "name", "rowNumber", "tools")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StudioCategory {
        var id: String? = null
        var name: String? = null
        var rowNumber: Int? = null
        var tools: List<StudioTool>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> rowNumber = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // Each array element is a full tool object, so a category with n tools runs
                // ToolAdapter n times. An empty array yields an empty tools list.
                3 -> tools = ToolAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If tools was never sent, tools!! throws, even when id and name are present.
        return StudioCategory(
            id = id!!,
            name = name,
            rowNumber = rowNumber,
            tools = tools!!
        )
    }

    /**
     * Writes id, name, rowNumber and tools in that order. A missing name or rowNumber is written
     * as null, and each tool is serialized by ToolAdapter inside its own braces.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StudioCategory) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("rowNumber")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.rowNumber)
        writer.name("tools")
        ToolAdapter.obj().list().toJson(writer, customScalarAdapters, value.tools)
    }

}
