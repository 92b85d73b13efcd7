/*
 * One category from getCategories with its tools; toString() labels it GetCategory.
 */
package app.graphql

data class StudioCategory(
  val id: String,
  val name: String?,
  val rowNumber: Int?,
  val tools: List<StudioTool>
) {
  override fun toString(): String = "GetCategory(id=$id, name=$name, rowNumber=$rowNumber, tools=$tools)"
}
