package app.api.adapters

import app.graphql.Login

object LoginTokenAdapter : O2.a_2<Login> {
  val RESPONSE_NAMES = listOf(
    "token",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): Login {
    var __token: String? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        0 -> __token = O2.c_2.a.f(reader, customScalarAdapters)
        else -> break
      }
    }
    // A login object without a token throws here, even though the enclosing login itself may be
    // null.
    return Login(
      token = __token!!
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: Login,
  ) {
    writer.T("token")
    O2.c_2.a.t(writer, customScalarAdapters, value.token)
  }
}
