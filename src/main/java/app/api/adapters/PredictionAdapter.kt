package app.api.adapters

import app.graphql.Predict
import app.graphql.VideoRef

object PredictionAdapter : O2.a_2<Predict> {
  /**
   * Here video is index 0 and status index 1, the reverse of VideoJobAdapter, so the branch
   * numbers must match this order.
   */
  val RESPONSE_NAMES = listOf(
    "video",
      "status",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): Predict {
    var __video: VideoRef? = null
    var __status: String? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        0 -> __video = O2.c_2.b(O2.c_2.c(ToolRefAdapter)).f(reader, customScalarAdapters)
        1 -> __status = O2.c_2.f.f(reader, customScalarAdapters)
        else -> break
      }
    }
    // Neither field is forced, so a prediction without video or status still builds.
    return Predict(
      video = __video,
      status = __status
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: Predict,
  ) {
    writer.T("video")
    O2.c_2.b(O2.c_2.c(ToolRefAdapter)).t(writer, customScalarAdapters,
        value.video)
    writer.T("status")
    O2.c_2.f.t(writer, customScalarAdapters, value.status)
  }
}
