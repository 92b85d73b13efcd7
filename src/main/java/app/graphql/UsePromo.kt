/*
 * Holds the usePromo result, with its three timestamps as LocalDateTime and its type as PromoType.
 */
package app.graphql

import app.graphql.type.PromoType
import java.time.LocalDateTime

data class UsePromo(
    val expiryDate: LocalDateTime,
    val id: String,
    val amount: Int,
    val type: PromoType,
    val code: String,
    val createdAt: LocalDateTime,
    val maxUsage: Int,
    val updatedAt: LocalDateTime,
    val usedCount: Int,
)
