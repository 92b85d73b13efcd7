/*
 * Holds a subscription price and period, with the product itself optional.
 */
package app.onboarding

import com.adapty.models.AdaptyPaywallProduct

data class OnboardingPaywallData(
    val price: AdaptyPaywallProduct.Price,
    val period: SubscriptionPeriod,
    val product: AdaptyPaywallProduct?,
)
