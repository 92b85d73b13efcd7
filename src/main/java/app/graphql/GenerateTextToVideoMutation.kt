/*
 * Describes a text-to-video GraphQL mutation for Apollo. The constructor takes a required prompt
 * and three optional settings, and serializeVariables writes them as JSON variables. document()
 * supplies the mutation text that names those variables, and adapter() turns the predict response
 * into PredictData. The three Optional fields tell an omitted variable apart from one sent as
 * explicit null.
 */
package app.graphql

import app.api.adapters.PredictAdapter
import app.graphql.type.AspectRatio
import app.graphql.type.VideoQuality
import app.graphql.type.VideoSeconds
import app.graphql.type.ResponseTypes
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.NullableAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.PresentAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

public class GenerateTextToVideoMutation(
  public val prompt: String,
  public val aspectRatio: Optional<AspectRatio?>,
  public val resolution: Optional<VideoQuality?>,
  public val seconds: Optional<VideoSeconds?>,
) : Mutation<PredictData> {
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean): Unit {
    writer.name("prompt")
    StringAdapter.toJson(writer, customScalarAdapters, prompt)

    // Optional variables are written only when a value is present
    if (aspectRatio is Optional.Present) {
      writer.name("aspectRatio")
      // PresentAdapter unwraps the Present value and NullableAdapter lets it be null, so
      // Optional.Present(null) is written as JSON null. Optional.Absent leaves the key out
      // entirely, so the server sees the argument as unset.
      PresentAdapter(NullableAdapter(ResponseTypes.aspectRatio)).toJson(writer, customScalarAdapters, aspectRatio)
    }

    if (resolution is Optional.Present) {
      writer.name("resolution")
      PresentAdapter(NullableAdapter(ResponseTypes.videoQuality)).toJson(writer, customScalarAdapters, resolution)
    }

    if (seconds is Optional.Present) {
      writer.name("seconds")
      PresentAdapter(NullableAdapter(ResponseTypes.videoSeconds)).toJson(writer, customScalarAdapters, seconds)
    }
  }

  /**
   * The response is parsed by PredictAdapter, which obj() wraps as an object adapter.
   */
  override fun adapter(): Adapter<PredictData> = PredictAdapter.obj()

  /**
   * Apollo can send this fixed identifier instead of the full text when persisted queries are in
   * use, so it must stay tied to the exact string returned by document().
   */
  override fun id(): String = "95f5f92e60ea1c62c4420f329dbaa13d313e14379296b790a13ec243becd8621"

  /**
   * Variable names in this text must match the keys written in serializeVariables(), or a value would not be bound.
   */
  override fun document(): String = "mutation GenerateTextToVideo(\$prompt: String!, \$aspectRatio: AspectRatioEnum, \$resolution: VideoQualityEnum, \$seconds: VideoSecondsEnum) { predict(prompt: \$prompt, aspectRatio: \$aspectRatio, resolution: \$resolution, seconds: \$seconds) { video { id } status } }"

  override fun rootField(): CompiledField = MUTATION_ROOT

  override fun name(): String = "GenerateTextToVideo"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GenerateTextToVideoMutation) return false
    if (prompt != other.prompt) return false
    // Optional compares by state and value, so Absent and Present(null) make two otherwise
    // identical mutations unequal.
    if (aspectRatio != other.aspectRatio) return false
    if (resolution != other.resolution) return false
    if (seconds != other.seconds) return false
    return true
  }

  override fun hashCode(): Int {
    // The Optional fields are never null themselves, so their hashCode is called directly with no
    // null guard.
    var result = prompt.hashCode()
    result = 31 * result + aspectRatio.hashCode()
    result = 31 * result + resolution.hashCode()
    result = 31 * result + seconds.hashCode()
    return result
  }

  override fun toString(): String =
      "GenerateTextToVideoMutation(prompt=$prompt, aspectRatio=$aspectRatio, resolution=$resolution, seconds=$seconds)"
}
