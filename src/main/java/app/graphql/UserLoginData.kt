/*
 * Wraps the userLogin result as mutation data for AnonymousLoginMutation.
 */
package app.graphql

import com.apollographql.apollo.api.Mutation

data class UserLoginData(
  val userLogin: UserLogin
) : Mutation.Data {
  override fun toString(): String = "Data(userLogin=$userLogin)"
}
