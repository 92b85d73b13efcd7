/*
 * Wraps the deleteVideoFromLibrary result as Apollo mutation data, printed as Data(...).
 */
package app.graphql

import com.apollographql.apollo.api.Mutation

data class DeleteVideoFromLibraryData(
  val deleteVideoFromLibrary: DeleteVideoFromLibrary
) : Mutation.Data {
  override fun toString(): String = "Data(deleteVideoFromLibrary=$deleteVideoFromLibrary)"
}
