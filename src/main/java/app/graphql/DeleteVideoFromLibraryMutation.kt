/*
 * Describes the DeleteVideoFromLibrary GraphQL mutation for Apollo. The client writes the single
 * videoId variable and sends the fixed document text. The reply is decoded through
 * DeleteVideoFromLibraryAdapter into DeleteVideoFromLibraryData, which selects id and isVisible.
 */
package app.graphql

import app.api.adapters.DeleteVideoFromLibraryAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

data class DeleteVideoFromLibraryMutation(val videoId: String) : Mutation<DeleteVideoFromLibraryData> {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        // videoId is declared String! in document(), so it is always written with the non-null
        // adapter. The key must match the $videoId variable name.
        writer.name("videoId")
        StringAdapter.toJson(writer, customScalarAdapters, videoId)
    }

    override fun adapter(): Adapter<DeleteVideoFromLibraryData> {
        // obj() wraps the adapter so that it reads the response data as a JSON object.
        return DeleteVideoFromLibraryAdapter.obj()
    }

    override fun id(): String {
        return "f28a578743733ac1dc419190778c7cd8cb5d3642d3c35f03805b4fab9697049e"
    }

    override fun document(): String {
        return "mutation DeleteVideoFromLibrary(${'$'}videoId: String!) { deleteVideoFromLibrary(videoId: ${'$'}videoId) { id isVisible } }"
    }

    override fun rootField(): CompiledField = MUTATION_ROOT


    override fun name(): String {
        return "DeleteVideoFromLibrary"
    }
}
