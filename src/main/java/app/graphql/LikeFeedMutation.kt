package app.graphql

import app.api.adapters.AddLikeMutationAdapter

data class LikeFeedMutation(
  val feedId: String
) : O2.o_2<AddLikeMutation> {
  /**
   * Writes the single variable under the name feedId, which must stay identical to the document's
   * declared variable.
   */
  override fun a(writer: S2.e_2, customScalarAdapters: O2.f_2) {
    writer.T("feedId")
    O2.c_2.a.t(writer, customScalarAdapters, feedId)
  }

  override fun b(): H2.d_2<AddLikeMutation> = O2.c_2.c(AddLikeMutationAdapter)

  override fun c(): String = "e3a56c58df362294e8eea21e380d8d4fb92ebb80c5c2044385e0db57624ae402"

  /**
   * feedId is String!, so a() always writes it.
   */
  override fun d(): String = "mutation LikeFeed(${'$'}feedId: String!) { addLike(feedId: ${'$'}feedId) }"

  override fun name(): String = "LikeFeed"

  override fun toString(): String = "LikeFeedMutation(feedId=$feedId)"
}
