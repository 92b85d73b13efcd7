/*
 * Converts between JSON and UsePromo, an object with nine required fields covering ids, counts, a
 * type and three timestamps. fromJson gathers each field by name into a nullable local and builds
 * the object only once the reader reports no further listed names. toJson writes all nine fields
 * in a fixed order. Timestamps are handled asymmetrically: they are parsed inline into system-zone
 * LocalDateTime values, and written back through DateTimeScalar.
 */
package app.api.adapters

import app.api.scalars.DateTimeScalar
import app.graphql.UsePromo
import app.graphql.type.PromoType
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Implements only the object's fields. An outer adapter must open and close the surrounding JSON
 * object, for example through obj().
 */
object PromoCodeAdapter : Adapter<UsePromo> {
  /**
   * Positions in this list are the indices matched in fromJson. Reordering it without renumbering the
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

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UsePromo {
    // Every local starts null so that the builder below can detect a field that was never sent.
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
      when (reader.selectName(RESPONSE_NAMES)) {
        // Instant.parse expects an ISO-8601 instant, and ofInstant shifts it into the device's
        // default zone, dropping the zone. For example, 12:00Z becomes a LocalDateTime at 14:00 on
        // a device two hours ahead of UTC, so results vary with device settings.
        0 -> __expiryDate = LocalDateTime.ofInstant(Instant.parse(reader.nextString()), ZoneId.systemDefault())
        1 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> __amount = IntAdapter.fromJson(reader, customScalarAdapters)
        // The enum constant is matched on rawValue. Any string that matches no constant becomes
        // PromoType.UNKNOWN__ rather than throwing.
        3 -> __type = reader.nextString()!!.let { rawValue -> PromoType.values().firstOrNull { it.rawValue == rawValue } ?: PromoType.UNKNOWN__ }
        4 -> __code = StringAdapter.fromJson(reader, customScalarAdapters)
        // Uses the same parse-and-shift steps as expiryDate, so createdAt also depends on the
        // device's default zone.
        5 -> __createdAt = LocalDateTime.ofInstant(Instant.parse(reader.nextString()), ZoneId.systemDefault())
        6 -> __maxUsage = IntAdapter.fromJson(reader, customScalarAdapters)
        // updatedAt is converted the same way as the other timestamps.
        7 -> __updatedAt = LocalDateTime.ofInstant(Instant.parse(reader.nextString()), ZoneId.systemDefault())
        8 -> __usedCount = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Every field is required. The first !! on a field that was missing or null throws, so no
    // UsePromo is built from partial data.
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

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UsePromo,
  ) {
    // LocalDateTime values are written through DateTimeScalar, as ISO-8601 instants
    writer.name("expiryDate")
    DateTimeScalar.toJson(writer, customScalarAdapters, value.expiryDate)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("amount")
    IntAdapter.toJson(writer, customScalarAdapters, value.amount)
    writer.name("type")
    // Writes the enum's rawValue string directly, which mirrors the lookup performed in fromJson.
    writer.value(value.type.rawValue)
    writer.name("code")
    StringAdapter.toJson(writer, customScalarAdapters, value.code)
    writer.name("createdAt")
    DateTimeScalar.toJson(writer, customScalarAdapters, value.createdAt)
    writer.name("maxUsage")
    IntAdapter.toJson(writer, customScalarAdapters, value.maxUsage)
    writer.name("updatedAt")
    DateTimeScalar.toJson(writer, customScalarAdapters, value.updatedAt)
    writer.name("usedCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.usedCount)
  }
}
