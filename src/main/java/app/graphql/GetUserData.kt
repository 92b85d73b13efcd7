/*
 * Wraps the getUserProfile result as Apollo query data for GetUserQuery.
 */
package app.graphql

import com.apollographql.apollo.api.Query

data class GetUserData(
  val userProfile: UserProfile
) : Query.Data {
  override fun toString(): String = "Data(getUserProfile=$userProfile)"
}
