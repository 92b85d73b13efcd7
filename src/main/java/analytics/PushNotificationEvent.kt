/*
 * Placement event with fixed push names; toString shows only className.
 */
package analytics

data class PushNotificationEvent(override val className: String) : PlacementEvent(
    "paywall_push_placement",
    "paywall_push"
) {
    override fun toString(): String = "PushNotification(className=$className)"
}
