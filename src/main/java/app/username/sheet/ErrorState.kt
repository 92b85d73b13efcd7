/*
 * A ValidationResult holding an error message, printed as Error(message=...).
 */
package app.username.sheet


internal data class ErrorState(val message: String) : ValidationResult() {
    override fun toString(): String = "Error(message=$message)"
}
