/*
 * A placement named only by its id string, always enabled, that equals, hashes and prints by that
 * id alone.
 */
package app.paywall3

class CustomPlacement(override val id: String) : Placement {

    override val isEnabled: Boolean
        get() = true

    override fun equals(other: Any?): Boolean {
        return if (this === other)
            true
        else other is CustomPlacement && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Custom(id=$id)"
    }
}
