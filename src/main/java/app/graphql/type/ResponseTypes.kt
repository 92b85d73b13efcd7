/*
 * One generic factory builds the adapters for nine enums, turning GraphQL enum strings into Kotlin
 * entries and back. Reading never throws on an unexpected string, and writing always sends the
 * entry's rawValue.
 */
package app.graphql.type

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Adapters of the GraphQL enums: each reads the raw value, an unknown one as UNKNOWN__.
 */
object ResponseTypes {
    val aspectRatio = enumAdapter(AspectRatio.entries, AspectRatio.UNKNOWN__, AspectRatio::rawValue)
    val videoQuality = enumAdapter(VideoQuality.entries, VideoQuality.UNKNOWN__, VideoQuality::rawValue)
    val videoSeconds = enumAdapter(VideoSeconds.entries, VideoSeconds.UNKNOWN__, VideoSeconds::rawValue)
    val feedStatus = enumAdapter(FeedStatus.entries, FeedStatus.UNKNOWN__, FeedStatus::rawValue)
    val imageType = enumAdapter(ImageType.entries, ImageType.UNKNOWN__, ImageType::rawValue)
    val itemKind = enumAdapter(ItemKind.entries, ItemKind.UNKNOWN__, ItemKind::rawValue)
    val style = enumAdapter(Style.entries, Style.UNKNOWN__, Style::rawValue)
    val motionScore = enumAdapter(MotionScore.entries, MotionScore.UNKNOWN__, MotionScore::rawValue)
    val model = enumAdapter(VideoModel.entries, VideoModel.UNKNOWN__, VideoModel::rawValue)

    /**
     * The first entry in values whose rawValue equals the read string wins, so values must hold
     * every entry of the enum.
     */
    private fun <E> enumAdapter(values: List<E>, unknown: E, rawValue: (E) -> String) = object : Adapter<E> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): E {
            val raw = reader.nextString()
            // Matching is exact and case-sensitive: for videoQuality, "HD" reads as HD but "hd"
            // reads as UNKNOWN__.
            return values.firstOrNull { rawValue(it) == raw } ?: unknown
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: E) {
            // An entry read as UNKNOWN__ writes back the literal "UNKNOWN__", not the string that
            // was originally read.
            writer.value(rawValue(value))
        }
    }
}
