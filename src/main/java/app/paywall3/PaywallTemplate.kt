package app.paywall3

/**
 * The paywall templates, by the remote config key template_id of an Adapty paywall. PaywallActivity
 * opens its destination by ordinal, so the order is fixed: the onboarding listing (4) is shown
 * inside onboarding, not by the activity.
 */
enum class PaywallTemplate(val templateId: String) {
    SUBSCRIPTION_LISTING("subscription_listing"),
    FLASH_SALE("flash_sale"),
    CREDIT_PACKS("credit_packs"),
    CANCEL_OFFER("cancel_offer"),
    ONBOARDING_SUBSCRIPTION_LISTING("onboarding_subscription_listing"),
    DYNAMIC_BANNER_OFFER("dynamic_banner_offer"),
}
