/*
 * Placement event with fixed generate button names; toString shows only className.
 */
package analytics

data class GenerateButtonEvent(override val className: String) : PlacementEvent(
    "paywall_generate_button_placement",
    "paywall_generate_button"
) {
    override fun toString(): String = "GenerateButton(className=$className)"
}
