package app.api.adapters

import app.api.scalars.DateTimeScalar
import app.graphql.UsePromo
import app.graphql.type.PromoType
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

object PromoCodeAdapter : O2.a_2<UsePromo> {
  /**
   * Positions in this list are the indices matched in f. Reordering it without renumbering the
   * when branches puts values into the wrong fields.
   */
  val RESPONSE_NAMES = listOf(
    "expiryDate",
      "id",
      "amount",
      "type",
      "code",
      "createdAt",
      "maxUsage",
      "updatedAt",
      "usedCount",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): UsePromo {
    var __expiryDate: LocalDateTime? = null
    var __id: String? = null
    var __amount: Int? = null
    var __type: PromoType? = null
    var __code: String? = null
    var __createdAt: LocalDateTime? = null
    var __maxUsage: Int? = null
    var __updatedAt: LocalDateTime? = null
    var __usedCount: Int? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        // Instant.parse needs an ISO-8601 instant. The result is shifted into the device zone, so
        // 12:00Z reads as 14:00 at UTC+2.
        0 -> __expiryDate = LocalDateTime.ofInstant(Instant.parse(reader.nextString()), ZoneId.systemDefault())
        1 -> __id = O2.c_2.a.f(reader, customScalarAdapters)
        2 -> __amount = O2.c_2.b.f(reader, customScalarAdapters)
        // A type name not among PromoType values maps to UNKNOWN__ rather than failing.
        3 -> __type = reader.nextString()!!.let { rawValue -> PromoType.values().firstOrNull { it.rawValue == rawValue } ?: PromoType.UNKNOWN__ }
        4 -> __code = O2.c_2.a.f(reader, customScalarAdapters)
        5 -> __createdAt = LocalDateTime.ofInstant(Instant.parse(reader.nextString()), ZoneId.systemDefault())
        6 -> __maxUsage = O2.c_2.b.f(reader, customScalarAdapters)
        7 -> __updatedAt = LocalDateTime.ofInstant(Instant.parse(reader.nextString()), ZoneId.systemDefault())
        8 -> __usedCount = O2.c_2.b.f(reader, customScalarAdapters)
        else -> break
      }
    }
    // Every field is required, so a response missing any one of them throws here.
    return UsePromo(
      expiryDate = __expiryDate!!,
      id = __id!!,
      amount = __amount!!,
      type = __type!!,
      code = __code!!,
      createdAt = __createdAt!!,
      maxUsage = __maxUsage!!,
      updatedAt = __updatedAt!!,
      usedCount = __usedCount!!
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: UsePromo,
  ) {
    // LocalDateTime values are written through DateTimeScalar, as ISO-8601 instants
    writer.T("expiryDate")
    DateTimeScalar.toJson(writer, customScalarAdapters, value.expiryDate)
    writer.T("id")
    O2.c_2.a.t(writer, customScalarAdapters, value.id)
    writer.T("amount")
    O2.c_2.b.t(writer, customScalarAdapters, value.amount)
    writer.T("type")
    writer.A(value.type.rawValue)
    writer.T("code")
    O2.c_2.a.t(writer, customScalarAdapters, value.code)
    writer.T("createdAt")
    DateTimeScalar.toJson(writer, customScalarAdapters, value.createdAt)
    writer.T("maxUsage")
    O2.c_2.b.t(writer, customScalarAdapters, value.maxUsage)
    writer.T("updatedAt")
    DateTimeScalar.toJson(writer, customScalarAdapters, value.updatedAt)
    writer.T("usedCount")
    O2.c_2.b.t(writer, customScalarAdapters, value.usedCount)
  }
}
