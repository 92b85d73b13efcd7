/*
 * Converts between JSON and PredictData, which has one required nested object. fromJson and toJson
 * pass that object to PredictionAdapter, which reads and writes its nullable video and status
 * fields.
 */
package app.api.adapters

import app.graphql.Predict
import app.graphql.PredictData
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object PredictAdapter : Adapter<PredictData> {
  val RESPONSE_NAMES = listOf(
    "predict",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PredictData {
    // Remains null until predict is matched. A repeated name replaces the earlier value.
    var __predict: Predict? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __predict = PredictionAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws when predict was absent or null, even though every field inside it may be
    // null.
    return PredictData(
      predict = __predict!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PredictData,
  ) {
    writer.name("predict")
    PredictionAdapter.obj().toJson(writer, customScalarAdapters, value.predict)
  }
}
