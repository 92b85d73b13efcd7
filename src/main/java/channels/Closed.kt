/*
 * A failed outcome with an optional cause, equal to any Closed whose cause is equal.
 */
package channels

import channels.Failed

class Closed(val cause: Throwable?) : Failed() {
  override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause

  override fun hashCode(): Int = cause.hashCode()

  override fun toString(): String = "Closed($cause)"
}
