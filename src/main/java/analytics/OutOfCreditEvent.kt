/*
 * Placement event with fixed out of credit names; toString shows only className.
 */
package analytics

data class OutOfCreditEvent(override val className: String) : PlacementEvent(
    "paywall_out_of_credit_placement",
    "paywall_out_of_credit"
) {
    override fun toString(): String = "OutOfCredit(className=$className)"
}
