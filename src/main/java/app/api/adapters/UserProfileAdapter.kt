/*
 * Converts the user profile between JSON and UserProfile. isPremium is a required Boolean,
 * premiumExpiryDate is a date-time read through DateTimeScalar, and totalCredit is a nested credit
 * object handed to CreditAdapter. UserProfileQueryAdapter reaches this adapter through the
 * getUserProfile key.
 */
package app.api.adapters

import app.api.scalars.DateTimeScalar
import app.graphql.Credit
import app.graphql.UserProfile
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import java.time.LocalDateTime

object UserProfileAdapter: Adapter<UserProfile> {
    val RESPONSE_NAMES = listOf("isPremium", "premiumExpiryDate", "totalCredit")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserProfile {
        var isPremium: Boolean? = null
        var premiumExpiryDate: LocalDateTime? = null
        var totalCredit: Credit? = null


        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> isPremium = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // nullable() turns a JSON null into a null date before DateTimeScalar sees it, so
                // a profile with no expiry still parses. The accepted date format is whatever
                // DateTimeScalar accepts.
                1 -> premiumExpiryDate = DateTimeScalar.nullable().fromJson(reader, customScalarAdapters)
                // CreditAdapter parses the nested object, and obj() rejects a JSON null for it.
                2 -> totalCredit = CreditAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // isPremium and totalCredit are asserted present. The expiry date stays null when absent,
        // whatever the value of isPremium.
        return UserProfile(
            isPremium = isPremium!!,
            premiumExpiryDate = premiumExpiryDate,
            totalCredit = totalCredit!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserProfile) {
        writer.name("isPremium")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isPremium)
        writer.name("premiumExpiryDate")
        // A null expiry is written as JSON null instead of being passed to DateTimeScalar.
        DateTimeScalar.nullable().toJson(writer, customScalarAdapters,  value.premiumExpiryDate)
        writer.name("totalCredit")
        CreditAdapter.obj().toJson(writer, customScalarAdapters, value.totalCredit)

    }
}
