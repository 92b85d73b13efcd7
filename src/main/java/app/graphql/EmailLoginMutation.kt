/*
 * Describes the EmailLogin GraphQL mutation: it writes email and password as variables and sends
 * the fixed document. The reply selects only the token of login and is decoded through
 * LoginAdapter into LoginData.
 */
package app.graphql

import app.api.adapters.LoginAdapter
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
 * password is typed Optional.Present, so an Absent value cannot be passed and the password key is
 * always written. A null password therefore reaches the server as an explicit JSON null.
 */
data class EmailLoginMutation(val email: String, val password: Optional.Present<String?>) :
    Mutation<LoginData> {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        // email is String! in the document, so it uses the non-null StringAdapter rather than the
        // nullable one used for password.
        writer.name("email")
        StringAdapter.toJson(writer, customScalarAdapters, email)
        writer.name("password")
        // present() writes the wrapped value. The document declares $password as a nullable
        // String, which matches this adapter.
        NullableStringAdapter.present().toJson(writer, customScalarAdapters, password)
    }

    override fun adapter(): Adapter<LoginData> {
        return LoginAdapter.obj()
    }

    override fun id(): String {
        return "ee706ec7943204eac370220f97add5cb37dcb6d480ed72d03cea2688d0917b52"
    }

    override fun document(): String {
        return "mutation EmailLogin(${'$'}email: String!, ${'$'}password: String) { login(email: ${'$'}email, password: ${'$'}password) { token } }"
    }

    override fun rootField(): CompiledField = MUTATION_ROOT


    override fun name(): String {
        return "EmailLogin"
    }
}
