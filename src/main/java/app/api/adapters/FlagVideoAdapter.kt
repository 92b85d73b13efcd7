package app.api.adapters

import app.graphql.Flagged
import app.graphql.FlagVideoData

object FlagVideoAdapter : O2.a_2<FlagVideoData> {
  val RESPONSE_NAMES = listOf(
    "flagVideo",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): FlagVideoData {
    var __flagVideo: Flagged? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        // flagVideo is required. FlaggedAdapter parses the nested object, and its absence throws
        // at the !! below.
        0 -> __flagVideo = O2.c_2.c(FlaggedAdapter).f(reader, customScalarAdapters)
        else -> break
      }
    }
    return FlagVideoData(
      flagVideo = __flagVideo!!
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: FlagVideoData,
  ) {
    writer.T("flagVideo")
    O2.c_2.c(FlaggedAdapter).t(writer, customScalarAdapters, value.flagVideo)
  }
}
