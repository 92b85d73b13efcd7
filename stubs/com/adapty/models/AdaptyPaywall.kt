/*
 * Stand-in for the Adapty SDK's paywall models (io.adapty:android-sdk is not served here): a
 * paywall of a placement, its remote config and its products, as read from paywalls.json.
 */
package com.adapty.models

class AdaptyPaywall(
    val placement: AdaptyPlacement,
    val name: String,
    val remoteConfig: AdaptyRemoteConfig?,
    internal val products: List<AdaptyPaywallProduct>,
)

class AdaptyPlacement(val id: String)

/** JSON numbers arrive as Double, arrays as List and objects as Map, as in the SDK. */
class AdaptyRemoteConfig(val dataMap: Map<String, Any>)

/** The stand-in answers every policy from its data file. */
sealed class AdaptyPlacementFetchPolicy {
    object ReturnCacheDataElseLoad : AdaptyPlacementFetchPolicy()
}

class AdaptyPaywallProduct(
    val vendorProductId: String,
    val price: Price,
    /** Null for a one-time product (credit packs). */
    val subscriptionDetails: AdaptyProductSubscriptionDetails?,
) {
    class Price(
        val amount: java.math.BigDecimal,
        val localizedString: String,
        val currencyCode: String,
        val currencySymbol: String,
    )
}

class AdaptyProductSubscriptionDetails(
    val basePlanId: String,
    val subscriptionPeriod: AdaptyProductSubscriptionPeriod,
    val introductoryOfferPhases: List<AdaptyProductDiscountPhase>,
)

class AdaptyProductSubscriptionPeriod(val unit: AdaptyPeriodUnit, val numberOfUnits: Int)

class AdaptyProductDiscountPhase(val price: AdaptyPaywallProduct.Price)

enum class AdaptyPeriodUnit { DAY, WEEK, MONTH, YEAR }
