package app.graphql

data class RequestPublishData(
  val add2Feed: Add2Feed
) : O2.q_2 {
  /**
   * add2Feed mirrors the mutation's root field name.
   */
  override fun toString(): String = "Data(add2Feed=$add2Feed)"
}
