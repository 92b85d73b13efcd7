/*
 * Describes the UsePromo GraphQL mutation: it writes a promo code and an rcUserId as variables.
 * The returned promo record is decoded through UsePromoMutationAdapter into UsePromoData.
 */
package app.graphql

import app.api.adapters.UsePromoMutationAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present

/**
 * rcUserId is typed Optional.Present, so its key is always sent. A null id becomes an explicit
 * JSON null for the nullable $rcUserId.
 */
data class UsePromoMutation(val code: String, val rcUserId: Optional.Present<String?>) : Mutation<UsePromoData> {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        writer.name("code")
        StringAdapter.toJson(writer, customScalarAdapters, code)
        writer.name("rcUserId")
        NullableStringAdapter.present().toJson(writer, customScalarAdapters, rcUserId)
    }

    override fun adapter(): Adapter<UsePromoData> {
        return UsePromoMutationAdapter.obj()
    }

    override fun id(): String {
        return "edf934a03a2468c3759d485ddb0199ebbfaa2a15d08177a41cfb69bdb95afe28"
    }

    override fun document(): String {
        // expiryDate and id are selected twice; GraphQL merges identical field selections, so each
        // appears once in the response.
        return "mutation UsePromo(${'$'}code: String!, ${'$'}rcUserId: String) { usePromo(code: ${'$'}code, rcUserId: ${'$'}rcUserId) { expiryDate id amount type code createdAt expiryDate id maxUsage updatedAt usedCount } }"
    }

    override fun rootField(): CompiledField = MUTATION_ROOT


    override fun name(): String {
        return "UsePromo"
    }
}
