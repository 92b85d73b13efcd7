/*
 * Placement event with fixed pro button names; toString shows only className.
 */
package analytics

data class ProButtonEvent(override val className: String) : PlacementEvent(
    "paywall_pro_button_placement",
    "paywall_pro_button"
) {
    override fun toString(): String = "ProButton(className=$className)"
}
