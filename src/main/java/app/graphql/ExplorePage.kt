/*
 * Holds one explore-page entry as plain values: a required id plus nullable media links, prompt
 * text and three enum-typed settings. Equality is by value, so lists of entries can be compared as
 * a whole.
 */
package app.graphql

import app.graphql.type.AspectRatio
import app.graphql.type.MotionScore
import app.graphql.type.Style

public class ExplorePage(
  public val id: String,
  public val url: String?,
  public val webmUrl: String?,
  public val prompt: String?,
  public val thumbnailUrl: String?,
  public val motionScore: MotionScore?,
  public val style: Style?,
  public val aspectRatio: AspectRatio?,
  public val gif: String?,
) {
  /**
   * Two entries are equal only when all nine properties match, and null equals null, so two
   * entries that lack the same fields still match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ExplorePage) return false
    if (id != other.id) return false
    if (url != other.url) return false
    if (webmUrl != other.webmUrl) return false
    if (prompt != other.prompt) return false
    if (thumbnailUrl != other.thumbnailUrl) return false
    if (motionScore != other.motionScore) return false
    if (style != other.style) return false
    if (aspectRatio != other.aspectRatio) return false
    if (gif != other.gif) return false
    return true
  }

  /**
   * Folds each property into the hash with multiplier 31, counting a null as 0, so equal entries
   * always hash alike.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + (url?.hashCode() ?: 0)
    result = 31 * result + (webmUrl?.hashCode() ?: 0)
    result = 31 * result + (prompt?.hashCode() ?: 0)
    result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
    result = 31 * result + (motionScore?.hashCode() ?: 0)
    result = 31 * result + (style?.hashCode() ?: 0)
    result = 31 * result + (aspectRatio?.hashCode() ?: 0)
    result = 31 * result + (gif?.hashCode() ?: 0)
    return result
  }

  /**
   * The text starts with GetExplorePage rather than the class name, so log searches must use that
   * prefix.
   */
  override fun toString(): String =
      "GetExplorePage(id=$id, url=$url, webmUrl=$webmUrl, prompt=$prompt, thumbnailUrl=$thumbnailUrl, motionScore=$motionScore, style=$style, aspectRatio=$aspectRatio, gif=$gif)"
}
