package caldaza.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property needs its snake_case key present in the input, since none has a default value, and
 * tool_dual_image_to_video_config is read into toolRalveViaToVideoConfig.
 */
@Serializable
@SerialName("com.callevel.caldaza.model.GenerateConfigDto")
data class GenerateConfigDto(
    @SerialName("has_feature_text_to_video")
    val hasFeatureTextToVideo: Boolean,
    @SerialName("has_feature_image_to_video")
    val hasFeatureImageToVideo: Boolean,
    @SerialName("image_to_video_config")
    val imageToVideoConfig: ModelConfigDto,

    @SerialName("text_to_video_config")
    val textToVideoConfig: ModelConfigDto,
    @SerialName("tool_single_image_to_video_config")
    val toolSingleImageToVideoConfig: ModelConfigDto,
    @SerialName("tool_dual_image_to_video_config")
    val toolRalveViaToVideoConfig: ModelConfigDto
) {
    /**
     * Builds a GenerateConfig by copying the two top-level switches and rebuilding each of the
     * four mode configs from its ModelConfigDto. Ratio lists are mapped element by element,
     * keeping order and count, so an empty list stays empty.
     */
    fun toDomain(): GenerateConfig {
        // The mode config constructors take their three Booleans by position in the order
        // duration, output resolution, aspect ratio. Reordering these arguments would compile and
        // silently swap features.
        return GenerateConfig(
            hasFeatureTextToVideo = hasFeatureTextToVideo,
            hasFeatureImageToVideo = hasFeatureImageToVideo,
            imageToVideoConfig = ImageToVideoConfig(
                imageToVideoConfig.hasFeatureDuration,
                imageToVideoConfig.hasFeatureOutputResolution,
                imageToVideoConfig.hasFeatureAspectRatio,
                imageToVideoConfig.supportedAspectRatios.map { it.toOutputRatioFeature() }
            ),
            textToVideoConfig = TextToVideoConfig(
                textToVideoConfig.hasFeatureDuration,
                textToVideoConfig.hasFeatureOutputResolution,
                textToVideoConfig.hasFeatureAspectRatio,
                textToVideoConfig.supportedAspectRatios.map { it.toOutputRatioFeature() }
            ),
            toolSingleImageToVideoConfig = ToolSingleImageToVideoConfig(
                toolSingleImageToVideoConfig.hasFeatureDuration,
                toolSingleImageToVideoConfig.hasFeatureOutputResolution,
                toolSingleImageToVideoConfig.hasFeatureAspectRatio,
                toolSingleImageToVideoConfig.supportedAspectRatios.map { it.toOutputRatioFeature() }
            ),
            toolRalveViaToVideoConfig = ToolRalveViaToVideoConfig(
                toolRalveViaToVideoConfig.hasFeatureDuration,
                toolRalveViaToVideoConfig.hasFeatureOutputResolution,
                toolRalveViaToVideoConfig.hasFeatureAspectRatio,
                toolRalveViaToVideoConfig.supportedAspectRatios.map { it.toOutputRatioFeature() }
            )
        )
    }
}
