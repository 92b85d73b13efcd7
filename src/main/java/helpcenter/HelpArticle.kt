/*
 * A help entry of two string resources; the secondary constructor gives each instance a new random
 * UUID id.
 */
package helpcenter

import androidx.annotation.StringRes

import java.util.UUID

data class HelpArticle(
  val id: String,
  @StringRes val nameStrRes: Int,
  @StringRes val contentStrRes: Int
) {
  constructor(
    @StringRes nameStrRes: Int,
    @StringRes contentStrRes: Int
  ) : this(UUID.randomUUID().toString(), nameStrRes, contentStrRes)
}
