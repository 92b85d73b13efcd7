/*
 * Holds the id and isVisible fields of a deleteVideoFromLibrary result.
 */
package app.graphql

data class DeleteVideoFromLibrary(
  val id: String,
  val isVisible: Boolean
) {
  override fun toString(): String = "DeleteVideoFromLibrary(id=$id, isVisible=$isVisible)"
}
