package app.graphql

import app.api.adapters.UserProfileQueryAdapter

class GetUserQuery : O2.u_2<GetUserData> {
  /**
   * The GetUser document declares no variables, so nothing is written.
   */
  override fun a(writer: S2.e_2, customScalarAdapters: O2.f_2) {
  }

  override fun b(): H2.d_2<GetUserData> = O2.c_2.c(UserProfileQueryAdapter)

  override fun c(): String = "0b0565d308fca9b4bb7c232cdb8e310a4a72f48ca84ce07c620e8ec5b71a6011"

  override fun d(): String =
    "query GetUser { getUserProfile { isPremium premiumExpiryDate totalCredit { dailyCredit extra total } } }"

  /**
   * Exact class comparison, so a subclass instance never compares equal; hashCode is per class to
   * match.
   */
  override fun equals(other: Any?): Boolean = other != null && other.javaClass == GetUserQuery::class.java

  override fun hashCode(): Int = GetUserQuery::class.hashCode()

  override fun name(): String = "GetUser"
}
