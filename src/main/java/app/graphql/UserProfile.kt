/*
 * The getUserProfile result, with a nullable LocalDateTime expiry; toString() labels it
 * GetUserProfile.
 */
package app.graphql

import java.time.LocalDateTime

data class UserProfile(
  val isPremium: Boolean,
  val premiumExpiryDate: LocalDateTime?,
  val totalCredit: Credit
) {
  override fun toString(): String = "GetUserProfile(isPremium=$isPremium, premiumExpiryDate=$premiumExpiryDate, totalCredit=$totalCredit)"
}
