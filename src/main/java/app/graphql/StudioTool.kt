/*
 * One tool inside a category, mirroring the tool fields of the GetStudioCategories document. Only
 * id, name and aspectRatios are non-null, and toString() labels it Tool.
 */
package app.graphql

import app.graphql.type.ImageType

data class StudioTool(
  val id: String,
  val name: String,
  val imageType: ImageType?,
  val bannerUrl: String?,
  val webmUrl: String?,
  val webpUrl: String?,
  val rowNumber: Int?,
  val prompt: String?,
  val isFeatured: Boolean?,
  val categoryId: String?,
  val cost: Int?,
  val aspectRatios: List<AspectRatio>
) {
  override fun toString(): String = "Tool(id=$id, name=$name, imageType=$imageType, bannerUrl=$bannerUrl, webmUrl=$webmUrl, webpUrl=$webpUrl, rowNumber=$rowNumber, prompt=$prompt, isFeatured=$isFeatured, categoryId=$categoryId, cost=$cost, aspectRatios=$aspectRatios)"
}
