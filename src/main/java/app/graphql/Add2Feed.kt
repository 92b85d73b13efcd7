/*
 * Holds the status and id returned by the add2Feed mutation field.
 */
package app.graphql

import app.graphql.type.FeedStatus

data class Add2Feed(
  val status: FeedStatus?,
  val id: String
) {
  override fun toString(): String = "Add2Feed(status=$status, id=$id)"
}
