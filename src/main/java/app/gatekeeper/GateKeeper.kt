/*
 * Holds a name paired with a boolean value, compared by value.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
