/*
 * Describes the UpdateUserName GraphQL mutation: it writes the userName variable and sends the
 * fixed document, which selects the updated userName. The reply is decoded through
 * UpdateUserNameMutationAdapter into UpdateUserNameData.
 */
package app.graphql

import app.api.adapters.UpdateUserNameMutationAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

data class UpdateUserNameMutation(val userName: String) : Mutation<UpdateUserNameData> {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        // userName is declared String!, so it is always written with the non-null adapter. The key
        // must match $userName in document().
        writer.name("userName")
        StringAdapter.toJson(writer, customScalarAdapters, userName)
    }

    override fun adapter(): Adapter<UpdateUserNameData> {
        return UpdateUserNameMutationAdapter.obj()
    }

    override fun id(): String {
        return "cefe043aa59311953efb3a2eb177c54ff2fbea6b753ed5b9fbf8f7cebd2420aa"
    }

    override fun document(): String {
        return "mutation UpdateUserName(${'$'}userName: String!) { updateUserName(userName: ${'$'}userName) { userName } }"
    }

    override fun rootField(): CompiledField = MUTATION_ROOT


    override fun name(): String {
        // Apollo sends this as the operation name, so it should match the name declared in
        // document().
        return "UpdateUserName"
    }
}
