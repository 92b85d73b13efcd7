package app.graphql

data class DeleteVideoFromLibraryData(
  val deleteVideoFromLibrary: DeleteVideoFromLibrary
) : O2.q_2 {
  /**
   * The field name matches the root field deleteVideoFromLibrary.
   */
  override fun toString(): String = "Data(deleteVideoFromLibrary=$deleteVideoFromLibrary)"
}
