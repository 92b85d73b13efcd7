package app.startup

/**
 * The subscription state read from the billing profile: any active access level, any subscription.
 */
data class BookmarkRecord(
    val hasActiveAccess: Boolean,
    val hasSubscriptions: Boolean
)
