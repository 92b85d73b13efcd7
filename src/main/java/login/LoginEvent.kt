package login

/**
 * What one sign-in attempt ended in; the login sheet shows the error or closes.
 */
sealed interface LoginEvent

data class LoginFailed(val error: Throwable) : LoginEvent

data object LoginSucceeded : LoginEvent
