/*
 * Holds only a video id. Equality and hash depend solely on that id, and toString prints it as
 * Video.
 */
package app.graphql

public class PredictVideo(
  public val id: String,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PredictVideo) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = "Video(id=$id)"
}
