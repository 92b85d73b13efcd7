/*
 * Wraps a channel outcome in value, with equality and hashing by that value; a null value hashes
 * to 0, and a Closed value prints as itself.
 */
package channels

import channels.Failed

class ChannelResult constructor(val value: Any?) {
  override fun equals(other: Any?): Boolean =
    other is ChannelResult && this.value == other.value

  override fun hashCode(): Int {
    if (this.value==null){
      return 0
    }
    return this.value.hashCode()
  }

  override fun toString(): String =
    if (value is Closed) value.toString() else "Value($value)"

  companion object {
    val EMPTY = Failed()
  }
}
