package app.graphql

import app.api.adapters.UpdateUserNameMutationAdapter
import app.api.core.Adapters
import app.api.core.CustomScalarAdapters
import app.api.core.GraphQLMutation
import app.api.core.json.JsonWriter
import app.wrapper.ResponseAdapter

/**
 * Sends one required userName variable and reads the response through
 * UpdateUserNameMutationAdapter.
 */
data class UpdateUserNameMutation(val userName: String) : GraphQLMutation {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This key must equal the $userName name declared in document(), because GraphQL binds
        // variables by name.
        writer.name("userName")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, userName)
    }

    override fun adapter(): ResponseAdapter {
        return Adapters.responseAdapter(UpdateUserNameMutationAdapter)
    }

    override fun id(): String {
        return "cefe043aa59311953efb3a2eb177c54ff2fbea6b753ed5b9fbf8f7cebd2420aa"
    }

    override fun document(): String {
        return "mutation UpdateUserName(${'$'}userName: String!) { updateUserName(userName: ${'$'}userName) { userName } }"
    }

    override fun name(): String {
        return "UpdateUserName"
    }
}
