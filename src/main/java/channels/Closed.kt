package channels

import channels.k_2

class Closed(val cause: Throwable?) : k_2() {
  override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause

  /**
   * A null cause hashes to 0, which matches equals on two null causes.
   */
  override fun hashCode(): Int = cause.hashCode()

  override fun toString(): String = "Closed($cause)"
}
