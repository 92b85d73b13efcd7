package app.onboarding2

import com.adapty.models.AdaptyPaywallProduct
import app.paywall.subscriptions.SubscriptionPeriod

/**
 * Price and period are always present; product may be null.
 */
data class OnboardingPaywallData(
    val price: AdaptyPaywallProduct.Price,
    val period: SubscriptionPeriod,
    val product: AdaptyPaywallProduct?,
)
