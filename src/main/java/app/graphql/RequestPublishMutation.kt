package app.graphql

import app.api.adapters.Add2FeedMutationAdapter

data class RequestPublishMutation(
  val videoId: String
) : O2.o_2<RequestPublishData> {
  /**
   * videoId is declared String! in the document, so it is always written, under exactly this name.
   */
  override fun a(writer: S2.e_2, customScalarAdapters: O2.f_2) {
    writer.T("videoId")
    O2.c_2.a.t(writer, customScalarAdapters, videoId)
  }

  override fun b(): H2.d_2<RequestPublishData> = O2.c_2.c(Add2FeedMutationAdapter)

  override fun c(): String = "d71326f887ffefd75f7b3bfa4d99030dca51309668e9e763e4ac21a541ebe6e6"

  /**
   * The selection status and id must stay in step with the fields of Add2Feed.
   */
  override fun d(): String =
    "mutation RequestPublish(${'$'}videoId: String!) { add2Feed(videoId: ${'$'}videoId) { status id } }"

  override fun name(): String = "RequestPublish"

  override fun toString(): String = "RequestPublishMutation(videoId=$videoId)"
}
