package app.graphql

/**
 * The user as UpdateUserName returns it.
 */
data class UserName(
    val userName: String?
)
