/*
 * Stand-in for the Adapty SDK's profile models (io.adapty:android-sdk is not served here). The
 * Adapty stand-in answers an unpaid profile, with no access level and no subscription; only test
 * code builds a paid one.
 */
package com.adapty.models

class AdaptyProfile(
    val accessLevels: Map<String, AccessLevel>,
    val subscriptions: Map<String, Subscription>,
) {
    /** Dates are ISO 8601 strings, offer types "free_trial" / "pay_up_front" / null, store e.g. "play_store". */
    class AccessLevel(
        val isActive: Boolean,
        val expiresAt: String?,
        val unsubscribedAt: String?,
        val activeIntroductoryOfferType: String?,
        val activePromotionalOfferType: String?,
        val store: String,
    )

    class Subscription(val vendorProductId: String, val isActive: Boolean)
}

/** What a purchase ends in. The stand-in never gets this far: its purchases fail (no store). */
sealed class AdaptyPurchaseResult {
    class Success(val profile: AdaptyProfile) : AdaptyPurchaseResult()
    object UserCanceled : AdaptyPurchaseResult()
}
