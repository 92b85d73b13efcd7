/*
 * Describes a GraphQL mutation that submits an uploaded image together with a tool id to the
 * toolPredict field. The response is parsed through ToolPredictDataAdapter into ToolPredictData.
 * Both variables are required and are always written, in the order toolId then image.
 */
package app.graphql

import app.api.adapters.ToolPredictDataAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Upload
import com.apollographql.apollo.api.UploadAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

public class GenerateToolImageToVideoMutation(
  public val toolId: String,
  public val image: Upload,
) : Mutation<ToolPredictData> {
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean): Unit {
    writer.name("toolId")
    StringAdapter.toJson(writer, customScalarAdapters, toolId)

    writer.name("image")
    // UploadAdapter writes the Upload into the variables, and Apollo's HTTP layer then sends the
    // file itself as a multipart request part rather than as inline JSON.
    UploadAdapter.toJson(writer, customScalarAdapters, image)
  }

  override fun adapter(): Adapter<ToolPredictData> = ToolPredictDataAdapter.obj()

  /**
   * Fixed persisted-query identifier paired with document(), so the two must change together.
   */
  override fun id(): String = "b81709321663c7ef144d54ce418d407ff0c4ce96b49f8f33d9edc224227ad582"

  override fun document(): String = "mutation GenerateToolImageToVideo(\$toolId: String!, \$image: Upload!) { toolPredict(toolId: \$toolId, image: \$image) { status video { id } } }"

  override fun rootField(): CompiledField = MUTATION_ROOT

  override fun name(): String = "GenerateToolImageToVideo"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GenerateToolImageToVideoMutation) return false
    if (toolId != other.toolId) return false
    // Equality here relies on Upload's own equals.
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
