package caldaza.model

import java.time.LocalDate

/**
 * The user's credits and subscription. eventCount rises when the backend has counted a purchase.
 */
data class Membership(
    val credits: Int,
    val eventCount: Int,
    val isActive: Boolean,
    val canManageSubscription: Boolean,
    val expiresAt: LocalDate?
)
