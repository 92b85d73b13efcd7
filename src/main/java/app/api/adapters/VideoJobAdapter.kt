package app.api.adapters

import app.graphql.Img2Video
import app.graphql.Video2

object VideoJobAdapter : O2.a_2<Img2Video> {
  val RESPONSE_NAMES = listOf(
    "status",
      "video",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): Img2Video {
    var __status: String? = null
    var __video: Video2? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        // Neither status nor video is forced with !!, so a response without video builds with
        // video null.
        0 -> __status = O2.c_2.f.f(reader, customScalarAdapters)
        1 -> __video = O2.c_2.b(O2.c_2.c(VideoIdAdapter)).f(reader, customScalarAdapters)
        else -> break
      }
    }
    return Img2Video(
      status = __status,
      video = __video
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: Img2Video,
  ) {
    // Names and values are written in pairs, and each T must be followed by its own value.
    writer.T("status")
    O2.c_2.f.t(writer, customScalarAdapters, value.status)
    writer.T("video")
    O2.c_2.b(O2.c_2.c(VideoIdAdapter)).t(writer, customScalarAdapters,
        value.video)
  }
}
