/*
 * Wraps ToolPredictAdapter for the top-level "toolPredict" key, producing or writing a
 * ToolPredictData around a single ToolPredict.
 */
package app.api.adapters

import app.graphql.ToolPredict
import app.graphql.ToolPredictData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object ToolPredictDataAdapter : Adapter<ToolPredictData> {
    val RESPONSE_NAMES = listOf(
        "toolPredict"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ToolPredictData {
        var toolPredict: ToolPredict? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The value under "toolPredict" is read with ToolPredictAdapter.
                0 -> toolPredict = ToolPredictAdapter.obj()
                    .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // The outer key is mandatory even though every field inside ToolPredict is optional.
        // Without "toolPredict", the !! throws NullPointerException.
        return ToolPredictData(
            toolPredict = toolPredict!!
        )
    }

    /**
     * Always writes exactly one key, "toolPredict", holding the nested object that
     * ToolPredictAdapter writes through obj().
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ToolPredictData) {
        writer.name("toolPredict")
        ToolPredictAdapter.obj()
            .toJson(writer, customScalarAdapters, value.toolPredict)
    }
}
