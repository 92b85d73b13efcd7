package app.api.adapters

import app.graphql.UserLogin

object UserLoginTokenAdapter : O2.a_2<UserLogin> {
  val RESPONSE_NAMES = listOf(
    "token",
  )

  /**
   * The token is required. If the reader never reaches "token", the build below throws instead of
   * returning a login without one.
   */
  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): UserLogin {
    var __token: String? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        0 -> __token = O2.c_2.a.f(reader, customScalarAdapters)
        else -> break
      }
    }
    return UserLogin(
      token = __token!!
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: UserLogin,
  ) {
    writer.T("token")
    O2.c_2.a.t(writer, customScalarAdapters, value.token)
  }
}
