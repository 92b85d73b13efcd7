/*
 * Holds the token field returned by the userLogin mutation field.
 */
package app.graphql

data class UserLogin(
  val token: String
) {
  override fun toString(): String = "UserLogin(token=$token)"
}
