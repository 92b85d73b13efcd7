/*
 * Placement event with fixed settings names; toString shows only className.
 */
package analytics

data class SettingsEvent(override val className: String) : PlacementEvent(
    "paywall_settings_placement",
    "paywall_settings"
) {
    override fun toString(): String = "Settings(className=$className)"
}
