/*
 * Describes the LikeFeed mutation, which sends one required feedId to addLike, and its adapter
 * parses the reply into AddLikeData. As a data class it compares and hashes by feedId, and
 * toString() shows that id.
 */
package app.graphql

import app.api.adapters.AddLikeMutationAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

data class LikeFeedMutation(
  val feedId: String
) : Mutation<AddLikeData> {
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    // The key must match the $feedId variable declared in document(), or the required variable
    // arrives missing.
    writer.name("feedId")
    StringAdapter.toJson(writer, customScalarAdapters, feedId)
  }

  override fun adapter(): Adapter<AddLikeData> = AddLikeMutationAdapter.obj()

  override fun id(): String = "e3a56c58df362294e8eea21e380d8d4fb92ebb80c5c2044385e0db57624ae402"

  /**
   * feedId is String!, so serializeVariables() always writes it.
   */
  override fun document(): String = "mutation LikeFeed(${'$'}feedId: String!) { addLike(feedId: ${'$'}feedId) }"

  override fun rootField(): CompiledField = MUTATION_ROOT

  override fun name(): String = "LikeFeed"

  override fun toString(): String = "LikeFeedMutation(feedId=$feedId)"
}
