/*
 * Placement event with fixed shortcut names; toString shows only className.
 */
package analytics

data class ShortcutEvent(override val className: String) : PlacementEvent(
    "paywall_shortcut_placement",
    "paywall_shortcut"
) {
    override fun toString(): String = "Shortcut(className=$className)"
}
