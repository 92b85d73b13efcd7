/*
 * Reads and writes the explore-page query result. Its single key, "getExplorePage", holds an array
 * whose entries ExplorePageAdapter converts one by one into GetExplorePageData.explorePages.
 */
package app.api.adapters

import app.graphql.ExplorePage
import app.graphql.GetExplorePageData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj

object ExplorePageQueryAdapter: Adapter<GetExplorePageData> {
    val RESPONSE_NAMES = listOf(
        "getExplorePage"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetExplorePageData {
        var explorePages: List<ExplorePage>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Each list element is read by ExplorePageAdapter; an empty array gives an empty list,
                // not null.
                0 -> explorePages = ExplorePageAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The key is required: if it never appears, explorePages stays null and the !! throws
        // NullPointerException. For example, {"getExplorePage": []} gives an empty list, while {}
        // throws.
        return GetExplorePageData(
            explorePages = explorePages!!
        )
    }

    /**
     * Writes under the JSON name "getExplorePage", not the Kotlin property name explorePages, so
     * fromJson can read the output back.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetExplorePageData) {
        writer.name("getExplorePage")
        ExplorePageAdapter.obj().list().toJson(writer, customScalarAdapters, value.explorePages)
    }
}
