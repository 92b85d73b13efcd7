/*
 * A ValidationResult holding the accepted username, printed as Success(username=...).
 */
package app.username.sheet


internal data class SuccessState(val username: String) : ValidationResult() {
    override fun toString(): String = "Success(username=$username)"
}
