package app.graphql

import app.api.adapters.FlagVideoAdapter
import app.api.core.Adapters
import app.api.core.CustomScalarAdapters
import app.api.core.GraphQLMutation
import app.api.core.json.JsonWriter
import app.wrapper.ResponseAdapter

/**
 * Flags one video by id. FlagVideoAdapter reads the response, which carries only flagged.
 */
data class FlagVideoMutation(val videoId: String) : GraphQLMutation {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This key must equal $videoId in document().
        writer.name("videoId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, videoId)
    }

    override fun adapter(): ResponseAdapter {
        return Adapters.responseAdapter(FlagVideoAdapter)
    }

    override fun id(): String {
        return "25b16f70bd5f337ffb3699d06fbf5a9681ead62a0e4c5b080609a73e32788008"
    }

    override fun document(): String {
        return "mutation FlagVideo(${'$'}videoId: String!) { flagVideo(videoId: ${'$'}videoId) { flagged } }"
    }

    override fun name(): String {
        return "FlagVideo"
    }
}
