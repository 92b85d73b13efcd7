/*
 * Parses a prediction's progress and status into PredictStatus and writes them back; status is
 * read and written by hand as its raw string rather than through a ResponseTypes adapter.
 */
package app.api.adapters

import app.graphql.PredictStatus
import app.graphql.type.ResultStatus
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Reads getPredictStatus { progress status }; both are required.
 */
object PredictStatusInfoAdapter : Adapter<PredictStatus> {
    val RESPONSE_NAMES = listOf("progress", "status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PredictStatus {
        var progress: Int? = null
        var status: ResultStatus? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> progress = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> {
                    // The !! throws on a JSON null; the string is then compared with each
                    // ResultStatus rawValue, and one that no entry matches becomes UNKNOWN__
                    // instead of failing.
                    val rawValue = reader.nextString()!!
                    status = ResultStatus.values().firstOrNull { it.rawValue == rawValue } ?: ResultStatus.UNKNOWN__
                }
                else -> break
            }
        }
        return PredictStatus(
            progress = progress!!,
            status = status!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PredictStatus) {
        writer.name("progress")
        IntAdapter.toJson(writer, customScalarAdapters, value.progress)
        writer.name("status")
        // Writes the rawValue of the stored entry, so a status read as UNKNOWN__ is not written
        // back as the string received.
        writer.value(value.status.rawValue)
    }
}
