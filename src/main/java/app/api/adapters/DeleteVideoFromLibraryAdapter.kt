package app.api.adapters

import app.graphql.DeleteVideoFromLibrary
import app.graphql.DeleteVideoFromLibraryData

object DeleteVideoFromLibraryAdapter : O2.a_2<DeleteVideoFromLibraryData> {
  val RESPONSE_NAMES = listOf(
    "deleteVideoFromLibrary",
  )

  override fun f(reader: S2.d_2, customScalarAdapters: O2.f_2): DeleteVideoFromLibraryData {
    var __deleteVideoFromLibrary: DeleteVideoFromLibrary? = null
    while(true) {
      when (reader.G(RESPONSE_NAMES)) {
        // Reading and writing use the same nested adapter, so both directions share one field
        // layout.
        0 -> __deleteVideoFromLibrary = O2.c_2.c(VideoVisibilityAdapter).f(reader, customScalarAdapters)
        else -> break
      }
    }
    // An absent deleteVideoFromLibrary throws here rather than yielding a null result.
    return DeleteVideoFromLibraryData(
      deleteVideoFromLibrary = __deleteVideoFromLibrary!!
    )
  }

  override fun t(
    writer: S2.e_2,
    customScalarAdapters: O2.f_2,
    value: DeleteVideoFromLibraryData,
  ) {
    writer.T("deleteVideoFromLibrary")
    O2.c_2.c(VideoVisibilityAdapter).t(writer, customScalarAdapters,
        value.deleteVideoFromLibrary)
  }
}
