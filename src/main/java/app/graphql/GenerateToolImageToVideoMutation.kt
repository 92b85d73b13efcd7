package app.graphql

import app.api.adapters.ToolPredictAdapter

public class GenerateToolImageToVideoMutation(
  public val toolId: String,
  public val image: O2.g_2,
) : O2.o_2<ToolPredictData> {
  override fun a(writer: S2.e_2,
      customScalarAdapters: O2.f_2): Unit {
    // Both variables are required by the query (String!, Upload!), so each is always written with
    // no presence check.
    writer.T("toolId")
    O2.c_2.a.t(writer, customScalarAdapters, toolId)

    writer.T("image")
    O2.c_2.e.t(writer, customScalarAdapters, image)
  }

  override fun b(): H2.d_2<ToolPredictData> = O2.c_2.c(ToolPredictAdapter)

  override fun c(): String = "b81709321663c7ef144d54ce418d407ff0c4ce96b49f8f33d9edc224227ad582"

  /**
   * Selects status and video { id }, the two fields ToolPredict holds.
   */
  override fun d(): String = "mutation GenerateToolImageToVideo(\$toolId: String!, \$image: Upload!) { toolPredict(toolId: \$toolId, image: \$image) { status video { id } } }"

  override fun name(): String = "GenerateToolImageToVideo"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GenerateToolImageToVideoMutation) return false
    if (toolId != other.toolId) return false
    if (image != other.image) return false
    return true
  }

  override fun hashCode(): Int {
    var result = toolId.hashCode()
    result = 31 * result + image.hashCode()
    return result
  }

  override fun toString(): String =
      "GenerateToolImageToVideoMutation(toolId=$toolId, image=$image)"
}
