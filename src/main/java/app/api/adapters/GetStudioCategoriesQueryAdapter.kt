/*
 * Reads the getCategories query's data object, passing the array under its one key to
 * ToolCategoryAdapter one element at a time, and writes it back the same way.
 */
package app.api.adapters

import app.graphql.GetCategoriesData
import app.graphql.StudioCategory
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj

/**
 * Unwraps the top-level getCategories list into GetCategoriesData.
 */
object GetStudioCategoriesQueryAdapter : Adapter<GetCategoriesData> {
    val RESPONSE_NAMES = listOf("getCategories")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesData {
        var getCategories: List<StudioCategory>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() reads each element as an object with ToolCategoryAdapter, list() the array
                // around them; an empty array gives an empty list, not null.
                0 -> getCategories = ToolCategoryAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! throws when the key never appeared, so a missing list fails the parse.
        return GetCategoriesData(
            getCategories = getCategories!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesData) {
        writer.name("getCategories")
        ToolCategoryAdapter.obj().list().toJson(writer, customScalarAdapters, value.getCategories)
    }
}
