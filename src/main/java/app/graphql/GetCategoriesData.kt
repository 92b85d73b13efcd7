/*
 * Wraps the list of studio categories returned by a query as Apollo Query.Data, printed under the
 * label Data.
 */
package app.graphql

import com.apollographql.apollo.api.Query

/** @noinspection ALL */
data class GetCategoriesData(
    val getCategories: List<StudioCategory>
) : Query.Data {
    override fun toString(): String = "Data(getCategories=$getCategories)"
}
