package app.graphql

import app.api.adapters.LoginAdapter
import app.api.core.Adapters
import app.api.core.CustomScalarAdapters
import app.api.core.GraphQLMutation
import app.api.core.Present
import app.api.core.json.JsonWriter
import app.wrapper.ResponseAdapter

/**
 * password is typed Present rather than Optional, so its key is written on every call, never
 * skipped.
 */
data class EmailLoginMutation(val email: String, val password: Present<String>) :
    GraphQLMutation {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("email")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, email)
        writer.name("password")
        // optional() writes the wrapped value. The document declares $password as a nullable
        // String, which matches this adapter.
        Adapters.optional(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, password)
    }

    override fun adapter(): ResponseAdapter {
        return Adapters.responseAdapter(LoginAdapter)
    }

    override fun id(): String {
        return "ee706ec7943204eac370220f97add5cb37dcb6d480ed72d03cea2688d0917b52"
    }

    override fun document(): String {
        return "mutation EmailLogin(${'$'}email: String!, ${'$'}password: String) { login(email: ${'$'}email, password: ${'$'}password) { token } }"
    }

    override fun name(): String {
        return "EmailLogin"
    }
}
