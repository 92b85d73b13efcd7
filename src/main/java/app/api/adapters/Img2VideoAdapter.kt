package app.api.adapters

import app.graphql.Img2Video
import app.graphql.Img2VideoData

object Img2VideoAdapter : O2.a_2<Img2VideoData> {
  val RESPONSE_NAMES = listOf(
    "img2Video",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): Img2VideoData {
    var __img2Video: Img2Video? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        // img2Video must be present, but its status and video may still be null, as
        // VideoJobAdapter reads them.
        0 -> __img2Video = O2.c_2.c(VideoJobAdapter).f(reader, customScalarAdapters)
        else -> break
      }
    }
    return Img2VideoData(
      img2Video = __img2Video!!
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: Img2VideoData,
  ) {
    writer.T("img2Video")
    O2.c_2.c(VideoJobAdapter).t(writer, customScalarAdapters, value.img2Video)
  }
}
