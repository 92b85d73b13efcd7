package app.api.adapters

import app.graphql.Predict
import app.graphql.PredictData

object PredictAdapter : O2.a_2<PredictData> {
  val RESPONSE_NAMES = listOf(
    "predict",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): PredictData {
    var __predict: Predict? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        // predict itself is required, while its video and status may be null, as PredictionAdapter
        // reads them.
        0 -> __predict = O2.c_2.c(PredictionAdapter).f(reader, customScalarAdapters)
        else -> break
      }
    }
    return PredictData(
      predict = __predict!!
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: PredictData,
  ) {
    writer.T("predict")
    O2.c_2.c(PredictionAdapter).t(writer, customScalarAdapters, value.predict)
  }
}
