/*
 * Describes the GetStudioCategories query, which fetches categories with their tools and each
 * tool's aspect ratios, and its adapter parses the reply into GetCategoriesData. The document
 * declares optional pageSize and page variables, but this class writes neither, so the server
 * always receives them absent. Equality, hashing and toString() all treat every instance as the
 * same query.
 */
package app.graphql

import app.api.adapters.GetStudioCategoriesQueryAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

class GetStudioCategoriesQuery : Query<GetCategoriesData> {
  // Both pageSize and page are always left absent.
  private val absent = Optional.Absent

  /**
   * Writes nothing, so no variables are sent. To add paging, write pageSize and page here under
   * exactly those names.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
  }

  override fun adapter(): Adapter<GetCategoriesData> =
    GetStudioCategoriesQueryAdapter.obj()

  override fun id(): String = "f76b62421982297cab5e04abf9e17820788278ed899b7a6b5e7aaee0d71db228"

  override fun document(): String =
    "query GetStudioCategories(${'$'}pageSize: Int, ${'$'}page: Int) { getCategories(pageSize: ${'$'}pageSize, page: ${'$'}page) { id name rowNumber tools { id name imageType bannerUrl webmUrl webpUrl rowNumber prompt isFeatured categoryId cost aspectRatios { aspectRatioX aspectRatioY height name width } } } }"

  override fun equals(other: Any?): Boolean = other is GetStudioCategoriesQuery

  override fun hashCode(): Int {
    var result = absent.hashCode()
    result = 31 * result + absent.hashCode()
    return result
  }

  override fun rootField(): CompiledField = QUERY_ROOT

  override fun name(): String = "GetStudioCategories"

  override fun toString(): String = "GetStudioCategoriesQuery(pageSize=$absent, page=$absent)"
}
