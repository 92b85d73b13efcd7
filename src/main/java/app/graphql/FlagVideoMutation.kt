/*
 * Describes the FlagVideo GraphQL mutation: it writes the videoId variable and sends the fixed
 * document, which asks only for the flagged field. The reply is decoded through FlagVideoAdapter
 * into FlagVideoData.
 */
package app.graphql

import app.api.adapters.FlagVideoAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

data class FlagVideoMutation(val videoId: String) : Mutation<FlagVideoData> {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        // The key must equal the $videoId name in document(). That variable is declared String!,
        // so the non-null adapter is used.
        writer.name("videoId")
        StringAdapter.toJson(writer, customScalarAdapters, videoId)
    }

    override fun adapter(): Adapter<FlagVideoData> {
        return FlagVideoAdapter.obj()
    }

    override fun id(): String {
        return "25b16f70bd5f337ffb3699d06fbf5a9681ead62a0e4c5b080609a73e32788008"
    }

    override fun document(): String {
        return "mutation FlagVideo(${'$'}videoId: String!) { flagVideo(videoId: ${'$'}videoId) { flagged } }"
    }

    override fun rootField(): CompiledField = MUTATION_ROOT


    override fun name(): String {
        return "FlagVideo"
    }
}
