/*
 * Placement event with fixed cancel names; toString shows only className.
 */
package analytics

data class CancelSurveyEvent(override val className: String) : PlacementEvent(
    "paywall_cancel_placement",
    "paywall_cancel"
) {
    override fun toString(): String = "CancelSurvey(className=$className)"
}
