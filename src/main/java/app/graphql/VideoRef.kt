/*
 * Single-id video holder shaped like PredictVideo, with the same Video(id=…) text, so logs cannot
 * tell the two apart.
 */
package app.graphql

public class VideoRef(
  public val id: String,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VideoRef) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = "Video(id=$id)"
}
