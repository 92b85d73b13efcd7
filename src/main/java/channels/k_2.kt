package channels

/**
 * A failed channel result: the shared marker ChannelResult.EMPTY and the base of Closed.
 */
open class k_2 {
  override fun toString(): String = "Failed"
}
