package app.api.adapters

import app.graphql.ExplorePage
import app.graphql.GetExplorePageData

object ExplorePageQueryAdapter: Adapter<GetExplorePageData> {
    val RESPONSE_NAMES = listOf(
        "getExplorePage"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetExplorePageData {
        var explorePages: List<ExplorePage>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Each list element is read by VideoAdapter; an empty array gives an empty list,
                // not null.
                0 -> explorePages = Adapters.list(Adapters.notNull(VideoAdapter)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The JSON key "getExplorePage" fills explorePages; if the key is missing this throws
        // NullPointerException.
        return GetExplorePageData(
            explorePages = explorePages!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetExplorePageData) {
        writer.name("getExplorePage")
        Adapters.list(Adapters.notNull(VideoAdapter)).toJsonList(writer, customScalarAdapters, value.explorePages)
    }
}
