/*
 * Converts the toolPredict payload, an object with a string "status" and a "video" object, to and
 * from ToolPredict. Unlike the query-level adapters, it has no required key.
 */
package app.api.adapters

import app.graphql.PredictVideo
import app.graphql.ToolPredict
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object ToolPredictAdapter: Adapter<ToolPredict> {
    val RESPONSE_NAMES = listOf(
        "status",
        "video"
    )

    /**
     * Both fields accept absence or JSON null, so {} produces ToolPredict(status = null, video =
     * null), and there is no !! check here that could fail.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ToolPredict {
        var status: String? = null
        var video: PredictVideo? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // A JSON null video stays null; a non-null one is read by PredictVideoAdapter, which
                // requires an "id".
                1 -> video = PredictVideoAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ToolPredict(
            status = status,
            video = video
        )
    }

    /**
     * A null status or video is written as JSON null instead of being left out, so both keys
     * always appear, "status" first.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ToolPredict) {
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("video")
        PredictVideoAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.video)
    }
}
