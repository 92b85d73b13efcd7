package caldaza.model

/**
 * Feature flags stay private, so callers read them only through the FeatureConfig methods, while
 * supportedAspectRatios is exposed directly.
 */
data class ToolSingleImageToVideoConfig(
    private val hasFeatureDuration: Boolean,
    private val hasFeatureOutputResolution: Boolean,
    private val hasFeatureAspectRatio: Boolean,
    override val supportedAspectRatios: List<OutputRatioFeature>
) : FeatureConfig {
    override fun isOutputResolutionSupported(): Boolean {
        return hasFeatureOutputResolution
    }

    override fun isDurationSupported(): Boolean {
        return hasFeatureDuration
    }

    override fun isAspectRatioSupported(): Boolean {
        return hasFeatureAspectRatio
    }
}
