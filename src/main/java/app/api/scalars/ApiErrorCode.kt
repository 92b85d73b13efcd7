package app.api.scalars

/**
 * The code of a GraphQL error the app tells apart; any other code is UNKNOWN.
 */
enum class ApiErrorCode {
    USERNAME_EXIST,
    MODERATION_VIOLATION,
    UNKNOWN;

    companion object {
        fun of(code: String?): ApiErrorCode = entries.firstOrNull { it.name == code } ?: UNKNOWN
    }
}
