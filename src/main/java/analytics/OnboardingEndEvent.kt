/*
 * Placement event with fixed onboarding end names; unlike its siblings, its first name lacks the
 * paywall prefix.
 */
package analytics

data class OnboardingEndEvent(override val className: String) : PlacementEvent(
    "onboarding_end_placement",
    "paywall_onboarding_end"
) {
    override fun toString(): String = "OnboardingEnd(className=$className)"
}
