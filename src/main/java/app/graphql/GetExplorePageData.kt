/*
 * Wraps the list of explore-page entries returned by a query, and compares two results by
 * element-wise list equality.
 */
package app.graphql

import com.apollographql.apollo.api.Query

public class GetExplorePageData(
  public val explorePages: List<ExplorePage>,
) : Query.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetExplorePageData) return false
    if (explorePages != other.explorePages) return false
    return true
  }

  override fun hashCode(): Int = explorePages.hashCode()

  override fun toString(): String = "Data(getExplorePage=$explorePages)"
}
