package app.graphql

/**
 * The user's credits: today's free ones, the bought ones (extra) and all of them together.
 */
data class Credit(
    val dailyCredit: Int,
    val extra: Int,
    val total: Int
)
