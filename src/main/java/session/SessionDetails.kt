/*
 * Holds a session's identifier as an immutable value with data-class equality.
 */
package session

data class SessionDetails(val sessionId: String)
