/*
 * Placement event with fixed manage subscription names; toString shows only className.
 */
package analytics

data class ManageSubscriptionEvent(override val className: String) : PlacementEvent(
    "paywall_manage_subscription_placement",
    "paywall_manage_subscription"
) {
    override fun toString(): String = "ManageSubscription(className=$className)"
}
