package app.graphql

import app.api.adapters.UsePromoMutationAdapter
import app.api.core.Adapters
import app.api.core.CustomScalarAdapters
import app.api.core.GraphQLMutation
import app.api.core.Present
import app.api.core.json.JsonWriter
import app.wrapper.ResponseAdapter

/**
 * rcUserId is Present, not Optional. Unlike GenerateImageToVideoMutation, its key is always
 * written, never left out.
 */
data class UsePromoMutation(val code: String, val rcUserId: Present<String>) : GraphQLMutation {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("code")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, code)
        writer.name("rcUserId")
        // This matches the nullable $rcUserId: String declaration, so code stays the only required
        // variable.
        Adapters.optional(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, rcUserId)
    }

    override fun adapter(): ResponseAdapter {
        return Adapters.responseAdapter(UsePromoMutationAdapter)
    }

    override fun id(): String {
        return "edf934a03a2468c3759d485ddb0199ebbfaa2a15d08177a41cfb69bdb95afe28"
    }

    override fun document(): String {
        return "mutation UsePromo(${'$'}code: String!, ${'$'}rcUserId: String) { usePromo(code: ${'$'}code, rcUserId: ${'$'}rcUserId) { expiryDate id amount type code createdAt expiryDate id maxUsage updatedAt usedCount } }"
    }

    override fun name(): String {
        return "UsePromo"
    }
}
