/*
 * Placement event that passes two fixed app launch names to PlacementEvent; toString shows only
 * className.
 */
package analytics

data class AppLaunchEvent(override val className: String) : PlacementEvent(
    "paywall_app_launch_placement",
    "paywall_app_launch"
) {
    override fun toString(): String = "AppLaunch(className=$className)"
}
