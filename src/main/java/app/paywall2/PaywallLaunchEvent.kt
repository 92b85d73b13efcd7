package app.paywall2

import app.paywall3.PlacementType
import app.paywall3.Placement

/**
 * Equality and hash use only placement. The PlacementType argument is stored typed as
 * Placement.
 */
class PaywallLaunchEvent(placement: PlacementType) : ChoiceHolder {
    val placement: Placement = placement

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaywallLaunchEvent) return false
        if (placement != other.placement) return false
        return true
    }

    override fun hashCode(): Int = placement.hashCode()

    override fun toString(): String = "PaywallLaunch(placement=$placement)"
}
