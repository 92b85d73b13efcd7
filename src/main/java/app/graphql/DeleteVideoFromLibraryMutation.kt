package app.graphql

import app.api.adapters.DeleteVideoFromLibraryAdapter
import app.api.core.Adapters
import app.api.core.CustomScalarAdapters
import app.api.core.GraphQLMutation
import app.api.core.json.JsonWriter
import app.wrapper.ResponseAdapter

/**
 * Removes a video by id. The selection asks for id and isVisible, so the caller can see the
 * resulting state.
 */
data class DeleteVideoFromLibraryMutation(val videoId: String) : GraphQLMutation {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This key must equal $videoId in document(). It is declared String!, so it is always
        // written.
        writer.name("videoId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, videoId)
    }

    override fun adapter(): ResponseAdapter {
        return Adapters.responseAdapter(DeleteVideoFromLibraryAdapter)
    }

    override fun id(): String {
        return "f28a578743733ac1dc419190778c7cd8cb5d3642d3c35f03805b4fab9697049e"
    }

    override fun document(): String {
        return "mutation DeleteVideoFromLibrary(${'$'}videoId: String!) { deleteVideoFromLibrary(videoId: ${'$'}videoId) { id isVisible } }"
    }

    override fun name(): String {
        return "DeleteVideoFromLibrary"
    }
}
