package app.graphql

data class UpdateUserNameData(
  val updateUserName: UserName
) : O2.q_2 {
  /**
   * Wraps the updateUserName result under the generic Data label.
   */
  override fun toString(): String = "Data(updateUserName=$updateUserName)"
}
