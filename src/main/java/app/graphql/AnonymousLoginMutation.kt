package app.graphql

import app.api.adapters.UserLoginAdapter

data class AnonymousLoginMutation(
  val rcUserId: String,
  val fcmId: I3.c_2<String?>
) : O2.o_2<UserLoginData> {
  /**
   * rcUserId is declared String!, so it is written on every call.
   */
  override fun a(writer: S2.e_2, customScalarAdapters: O2.f_2) {
    writer.T("rcUserId")
    O2.c_2.a.t(writer, customScalarAdapters, rcUserId)
    // fcmId is only written when a value is present
    if (fcmId is O2.t_2) {
      writer.T("fcmId")
      O2.c_2.d(O2.c_2.f).q(writer, customScalarAdapters, fcmId)
    }
  }

  override fun b(): H2.d_2<UserLoginData> = O2.c_2.c(UserLoginAdapter)

  override fun c(): String = "949277337ed4d54adf88d3a1be1f4e3561136c9754760e5a88ec19e0b0a02b69"

  /**
   * fcmId is a nullable String here, so leaving it out in a() is accepted by this document.
   */
  override fun d(): String =
    "mutation AnonymousLogin(${'$'}rcUserId: String!, ${'$'}fcmId: String) { userLogin(rcUserId: ${'$'}rcUserId, fcmId: ${'$'}fcmId) { token } }"

  override fun name(): String = "AnonymousLogin"

  override fun toString(): String = "AnonymousLoginMutation(rcUserId=$rcUserId, fcmId=$fcmId)"
}
