/*
 * Data class with a single Boolean, flagged; equality compares only it.
 */
package app.graphql

data class Flagged(
    val flagged: Boolean
)
