/*
 * Converts the predict-status query result. Its single key, "getPredictStatus", holds one object
 * that PredictStatusInfoAdapter reads and writes as a PredictStatus.
 */
package app.api.adapters

import app.graphql.GetPredictStatusData
import app.graphql.PredictStatus
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object PredictStatusQueryAdapter: Adapter<GetPredictStatusData> {
    val RESPONSE_NAMES = listOf(
        "getPredictStatus"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPredictStatusData {
        var getPredictStatus: PredictStatus? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> getPredictStatus = PredictStatusInfoAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The key must be present. When it is absent, getPredictStatus stays null and the !!
        // throws NullPointerException, so a GetPredictStatusData is never built without a status.
        return GetPredictStatusData(
            getPredictStatus = getPredictStatus!!
        )
    }

    /**
     * Writes the status under "getPredictStatus", the name fromJson matches, using the same
     * obj()-wrapped adapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPredictStatusData) {
        writer.name("getPredictStatus")
        PredictStatusInfoAdapter.obj().toJson(writer, customScalarAdapters, value.getPredictStatus)
    }
}
