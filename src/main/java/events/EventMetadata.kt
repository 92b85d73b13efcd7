/*
 * Bundles a session id, a timestamp and untyped custom keys as one value.
 */
package events

internal data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<*, *>,
)
