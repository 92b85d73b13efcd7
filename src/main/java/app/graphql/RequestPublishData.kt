/*
 * Wraps the add2Feed result as mutation data for RequestPublishMutation.
 */
package app.graphql

import com.apollographql.apollo.api.Mutation

data class RequestPublishData(
  val add2Feed: Add2Feed
) : Mutation.Data {
  override fun toString(): String = "Data(add2Feed=$add2Feed)"
}
