package app.api.adapters

import app.graphql.DeleteVideoFromLibrary

object VideoVisibilityAdapter : O2.a_2<DeleteVideoFromLibrary> {
  /**
   * Index 0 is id and 1 is isVisible in f, so list order and branch numbers must stay in step.
   */
  val RESPONSE_NAMES = listOf(
    "id",
      "isVisible",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): DeleteVideoFromLibrary {
    var __id: String? = null
    var __isVisible: Boolean? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        0 -> __id = O2.c_2.a.f(reader, customScalarAdapters)
        1 -> __isVisible = O2.c_2.c.f(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required, and a missing isVisible throws rather than defaulting to false.
    return DeleteVideoFromLibrary(
      id = __id!!,
      isVisible = __isVisible!!
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: DeleteVideoFromLibrary,
  ) {
    writer.T("id")
    O2.c_2.a.t(writer, customScalarAdapters, value.id)
    writer.T("isVisible")
    O2.c_2.c.t(writer, customScalarAdapters, value.isVisible)
  }
}
