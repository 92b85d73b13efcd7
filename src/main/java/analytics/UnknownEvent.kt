/*
 * Placement event with fixed unknown names; toString shows only className.
 */
package analytics

data class UnknownEvent(override val className: String) : PlacementEvent(
    "paywall_unknown_placement",
    "paywall_unknown"
) {
    override fun toString(): String = "Unknown(className=$className)"
}
