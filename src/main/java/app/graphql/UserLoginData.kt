package app.graphql

data class UserLoginData(
  val userLogin: UserLogin
) : O2.q_2 {
  /**
   * The generic Data label is shared with the other response wrappers.
   */
  override fun toString(): String = "Data(userLogin=$userLogin)"
}
