/*
 * Wraps a User as an onboarding destination whose equality, hash and text form depend only on that
 * user.
 */
package app.paywall2

import caldaza.model.User

class OnboardingDestination(override val user: User) : Destination {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingDestination) return false
        if (user != other.user) return false
        return true
    }

    override fun hashCode(): Int = user.hashCode()

    override fun toString(): String = "Onboarding(user=$user)"
}
