/*
 * Account state: identity, membership, optional name, email, auth and FCM tokens.
 */
package caldaza.model

data class User(
    val userName: String?,
    val membership: Membership,
    val authToken: String?,
    val fcmToken: String?,
    val id: String,
    val email: String?
)
