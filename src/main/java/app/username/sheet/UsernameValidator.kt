package app.username.sheet

/**
 * The outcome of checking a user name: ErrorState says why it is refused, SuccessState carries
 * the name to save.
 */
internal sealed class ValidationResult

/**
 * The rules a user name must meet besides its length (3 to 30) and having no spaces; the
 * username sheet checks them in this order.
 */
internal object UsernameValidator {
    /** Only letters, digits, dots, underscores and hyphens. */
    val allowedCharacters = Regex("[A-Za-z0-9._-]+")

    /** Two specials in a row, such as "a..b" or "a_-b". */
    val consecutiveSpecials = Regex("[._-]{2}")

    val leadingSpecial = Regex("[._-].*")

    val trailingSpecial = Regex(".*[._-]")
}
