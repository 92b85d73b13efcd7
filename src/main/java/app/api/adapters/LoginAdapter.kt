package app.api.adapters

import app.graphql.Login
import app.graphql.LoginData

object LoginAdapter : O2.a_2<LoginData> {
  val RESPONSE_NAMES = listOf(
    "login",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): LoginData {
    var __login: Login? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        // Unlike the other wrappers, login is read through an extra nullable layer. A null or
        // absent login yields null rather than throwing.
        0 -> __login = O2.c_2.b(O2.c_2.c(LoginTokenAdapter)).f(reader, customScalarAdapters)
        else -> break
      }
    }
    return LoginData(
      login = __login
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: LoginData,
  ) {
    writer.T("login")
    O2.c_2.b(O2.c_2.c(LoginTokenAdapter)).t(writer, customScalarAdapters,
        value.login)
  }
}
