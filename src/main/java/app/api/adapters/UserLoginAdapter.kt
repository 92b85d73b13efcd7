package app.api.adapters

import app.graphql.UserLogin
import app.graphql.UserLoginData

object UserLoginAdapter : O2.a_2<UserLoginData> {
  val RESPONSE_NAMES = listOf(
    "userLogin",
  )

  /**
   * Reading stops at any result outside the listed indices. A response without userLogin then
   * throws at the !! below.
   */
  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): UserLoginData {
    var __userLogin: UserLogin? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        0 -> __userLogin = O2.c_2.c(UserLoginTokenAdapter).f(reader, customScalarAdapters)
        else -> break
      }
    }
    return UserLoginData(
      userLogin = __userLogin!!
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: UserLoginData,
  ) {
    writer.T("userLogin")
    O2.c_2.c(UserLoginTokenAdapter).t(writer, customScalarAdapters, value.userLogin)
  }
}
