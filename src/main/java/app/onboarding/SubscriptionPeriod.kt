package app.onboarding

import com.adapty.models.AdaptyPaywallProduct

/**
 * A subscription's billing period as the onboarding paywall names it after the price ("$6.99 /
 * week", "$19.99 / 3 months"); a product without a period is Unknown, with an empty title.
 */
class SubscriptionPeriod private constructor(val title: String) {
    companion object {
        val Unknown = SubscriptionPeriod("")

        fun fromProduct(product: AdaptyPaywallProduct): SubscriptionPeriod {
            val period = product.subscriptionDetails?.subscriptionPeriod ?: return Unknown
            val unit = period.unit.name.lowercase()
            return SubscriptionPeriod(if (period.numberOfUnits == 1) unit else "${period.numberOfUnits} ${unit}s")
        }
    }
}
