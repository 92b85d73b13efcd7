package app.api.adapters

import app.graphql.Video2

object VideoIdAdapter : O2.a_2<Video2> {
  val RESPONSE_NAMES = listOf(
    "id",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): Video2 {
    var __id: String? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        0 -> __id = O2.c_2.a.f(reader, customScalarAdapters)
        else -> break
      }
    }
    // The id is required, so a video object without one throws here rather than producing a blank
    // id.
    return Video2(
      id = __id!!
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: Video2,
  ) {
    writer.T("id")
    O2.c_2.a.t(writer, customScalarAdapters, value.id)
  }
}
