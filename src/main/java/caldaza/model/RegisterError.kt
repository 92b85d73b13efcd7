/*
 * Why a user action failed: a taken name, the network, or anything else.
 */
package caldaza.model

enum class RegisterError {
    USERNAME_ALREADY_EXIST,
    NETWORK_ERROR,
    UNKNOWN
}
