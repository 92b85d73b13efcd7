/*
 * Maps a credit object between JSON and Credit. The object holds three required integers:
 * dailyCredit, extra and total. UserProfileAdapter nests it under totalCredit.
 */
package app.api.adapters

import app.graphql.Credit
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object CreditAdapter: Adapter<Credit> {
    val RESPONSE_NAMES = listOf("dailyCredit", "extra", "total")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Credit {
        var dailyCredit: Int? = null
        var extra: Int? = null
        var total: Int? = null

        // Keys may arrive in any order. For example, {"total":7,"extra":2,"dailyCredit":5} yields
        // indices 2, 1 and 0, filling all three fields before selectName signals the end.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> dailyCredit = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> extra = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // total is stored as sent, and nothing here relates it to the other two values. Any
        // missing key makes its !! throw.
        return Credit(
            dailyCredit = dailyCredit!!,
            extra = extra!!,
            total = total!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Credit) {
        writer.name("dailyCredit")
        IntAdapter.toJson(writer, customScalarAdapters, value.dailyCredit)
        writer.name("extra")
        IntAdapter.toJson(writer, customScalarAdapters, value.extra)
        writer.name("total")
        IntAdapter.toJson(writer, customScalarAdapters, value.total)
    }

}
