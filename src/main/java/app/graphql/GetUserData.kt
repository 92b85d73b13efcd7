package app.graphql

data class GetUserData(
  val userProfile: UserProfile
) : O2.q_2 {
  /**
   * The label reads getUserProfile, the response field name, not userProfile.
   */
  override fun toString(): String = "Data(getUserProfile=$userProfile)"
}
