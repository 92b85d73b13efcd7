package app.api.adapters

import app.graphql.Flagged

object FlaggedAdapter : O2.a_2<Flagged> {
  val RESPONSE_NAMES = listOf(
    "flagged",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): Flagged {
    var __flagged: Boolean? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        0 -> __flagged = O2.c_2.c.f(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing flagged value throws instead of being read as false.
    return Flagged(
      flagged = __flagged!!
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: Flagged,
  ) {
    writer.T("flagged")
    O2.c_2.c.t(writer, customScalarAdapters, value.flagged)
  }
}
