package app.subscription.manage

import java.time.OffsetDateTime
import caldaza.model.MembershipSource
import caldaza.model.MembershipStatus

/**
 * Derived from one profile by applyProfile; null expiry when no access level has one.
 */
data class Data(
    val latestExpireDate: OffsetDateTime?,    // Latest expiration date among the profile's access levels
    val membershipStatus: MembershipStatus,   // Calculated membership status (transformed from adapty profile's accessLevels)
    val membershipSource: MembershipSource    // Calculated subscription source (play_store, app_store, stripe, granted)
)
