/*
 * Holds a tool prediction's status text and optional video reference, both nullable. Equality and
 * hashing combine both fields, with null counted as 0 in the hash.
 */
package app.graphql

public class ToolPredict(
  public val status: String?,
  public val video: PredictVideo?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ToolPredict) return false
    if (status != other.status) return false
    if (video != other.video) return false
    return true
  }

  override fun hashCode(): Int {
    var result = status?.hashCode() ?: 0
    result = 31 * result + (video?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "ToolPredict(status=$status, video=$video)"
}
