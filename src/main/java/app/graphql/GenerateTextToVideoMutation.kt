package app.graphql

import app.api.adapters.PredictAdapter
import app.graphql.type.AspectRatio
import app.graphql.type.VideoQuality
import app.graphql.type.VideoSeconds
import app.graphql.type.ResponseTypes

public class GenerateTextToVideoMutation(
  public val prompt: String,
  public val aspectRatio: I3.c_2<AspectRatio?>,
  public val resolution: I3.c_2<VideoQuality?>,
  public val seconds: I3.c_2<VideoSeconds?>,
) : O2.o_2<PredictData> {
  override fun a(writer: S2.e_2,
      customScalarAdapters: O2.f_2): Unit {
    // The query declares prompt as String!, so it is always written, unlike the optional variables
    // below.
    writer.T("prompt")
    O2.c_2.a.t(writer, customScalarAdapters, prompt)

    // Optional variables are written only when a value is present
    if (aspectRatio is O2.t_2) {
      writer.T("aspectRatio")
      O2.c_2.d(O2.c_2.b(ResponseTypes.aspectRatio)).q(writer, customScalarAdapters, aspectRatio)
    }

    if (resolution is O2.t_2) {
      writer.T("resolution")
      O2.c_2.d(O2.c_2.b(ResponseTypes.videoQuality)).q(writer, customScalarAdapters, resolution)
    }

    if (seconds is O2.t_2) {
      writer.T("seconds")
      O2.c_2.d(O2.c_2.b(ResponseTypes.videoSeconds)).q(writer, customScalarAdapters, seconds)
    }
  }

  override fun b(): H2.d_2<PredictData> = O2.c_2.c(PredictAdapter)

  override fun c(): String = "95f5f92e60ea1c62c4420f329dbaa13d313e14379296b790a13ec243becd8621"

  /**
   * Variable names in this text must match the keys written in a(), or a value would not be bound.
   */
  override fun d(): String = "mutation GenerateTextToVideo(\$prompt: String!, \$aspectRatio: AspectRatioEnum, \$resolution: VideoQualityEnum, \$seconds: VideoSecondsEnum) { predict(prompt: \$prompt, aspectRatio: \$aspectRatio, resolution: \$resolution, seconds: \$seconds) { video { id } status } }"

  override fun name(): String = "GenerateTextToVideo"

  /**
   * Every variable takes part in equality, so the same prompt with a different aspect ratio,
   * resolution or length gives an unequal mutation.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GenerateTextToVideoMutation) return false
    if (prompt != other.prompt) return false
    if (aspectRatio != other.aspectRatio) return false
    if (resolution != other.resolution) return false
    if (seconds != other.seconds) return false
    return true
  }

  /**
   * Fields fold in the same order that equals compares them.
   */
  override fun hashCode(): Int {
    var result = prompt.hashCode()
    result = 31 * result + aspectRatio.hashCode()
    result = 31 * result + resolution.hashCode()
    result = 31 * result + seconds.hashCode()
    return result
  }

  override fun toString(): String =
      "GenerateTextToVideoMutation(prompt=$prompt, aspectRatio=$aspectRatio, resolution=$resolution, seconds=$seconds)"
}
