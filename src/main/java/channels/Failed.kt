package channels

/**
 * A failed channel result: the shared marker ChannelResult.EMPTY and the base of Closed.
 */
open class Failed {
  override fun toString(): String = "Failed"
}
