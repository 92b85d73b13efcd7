/*
 * Placement event with fixed credit button names; toString shows only className.
 */
package analytics

data class CreditButtonEvent(override val className: String) : PlacementEvent(
    "paywall_credit_button_placement",
    "paywall_credit_button"
) {
    override fun toString(): String = "CreditButton(className=$className)"
}
