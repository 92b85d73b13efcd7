package app.pending

import app.paywall3.PlacementType

/**
 * What the launch intent asked for: a paywall placement to open at start.
 */
class LaunchParams(val paywallPlacement: PlacementType? = null)
