/*
 * Describes the RequestPublish mutation: it sends one required videoId to add2Feed, and its
 * adapter parses the returned status and id into RequestPublishData, which wraps Add2Feed.
 * Equality and hashing come from the data class, so mutations with the same videoId are equal.
 */
package app.graphql

import app.api.adapters.Add2FeedMutationAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

data class RequestPublishMutation(
  val videoId: String
) : Mutation<RequestPublishData> {
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    // The key matches the $videoId declared as String! in document(); a missing or renamed key
    // leaves that required variable unset.
    writer.name("videoId")
    StringAdapter.toJson(writer, customScalarAdapters, videoId)
  }

  override fun adapter(): Adapter<RequestPublishData> = Add2FeedMutationAdapter.obj()

  override fun id(): String = "d71326f887ffefd75f7b3bfa4d99030dca51309668e9e763e4ac21a541ebe6e6"

  override fun document(): String =
    "mutation RequestPublish(${'$'}videoId: String!) { add2Feed(videoId: ${'$'}videoId) { status id } }"

  override fun rootField(): CompiledField = MUTATION_ROOT

  override fun name(): String = "RequestPublish"

  override fun toString(): String = "RequestPublishMutation(videoId=$videoId)"
}
