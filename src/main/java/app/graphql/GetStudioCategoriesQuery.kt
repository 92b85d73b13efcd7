package app.graphql

import app.api.adapters.GetStudioCategoriesQueryAdapter

class GetStudioCategoriesQuery : O2.u_2<GetCategoriesData> {
  // Both pageSize and page are always left absent.
  private val absent = O2.s_2.e

  /**
   * Nothing is written, so the server receives neither pageSize nor page.
   */
  override fun a(writer: S2.e_2, customScalarAdapters: O2.f_2) {
  }

  override fun b(): H2.d_2<GetCategoriesData> =
    O2.c_2.c(GetStudioCategoriesQueryAdapter)

  override fun c(): String = "f76b62421982297cab5e04abf9e17820788278ed899b7a6b5e7aaee0d71db228"

  override fun d(): String =
    "query GetStudioCategories(${'$'}pageSize: Int, ${'$'}page: Int) { getCategories(pageSize: ${'$'}pageSize, page: ${'$'}page) { id name rowNumber tools { id name imageType bannerUrl webmUrl webpUrl rowNumber prompt isFeatured categoryId cost aspectRatios { aspectRatioX aspectRatioY height name width } } } }"

  /**
   * All instances are equal because no variable is ever set, which keeps caching keyed on one
   * value.
   */
  override fun equals(other: Any?): Boolean = other is GetStudioCategoriesQuery

  /**
   * Folds the absent value once per variable, so it is constant across instances and consistent
   * with equals.
   */
  override fun hashCode(): Int {
    var result = absent.hashCode()
    result = 31 * result + absent.hashCode()
    return result
  }

  override fun name(): String = "GetStudioCategories"

  override fun toString(): String = "GetStudioCategoriesQuery(pageSize=$absent, page=$absent)"
}
