/*
 * Wraps the updateUserName result, a UserName, as Apollo mutation data.
 */
package app.graphql

import com.apollographql.apollo.api.Mutation

data class UpdateUserNameData(
  val updateUserName: UserName
) : Mutation.Data {
  override fun toString(): String = "Data(updateUserName=$updateUserName)"
}
