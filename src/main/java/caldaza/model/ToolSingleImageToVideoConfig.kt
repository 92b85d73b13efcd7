/*
 * Keeps its raw flags private and exposes them through FeatureConfig under the shorter
 * hasDuration, hasOutputResolution and hasAspectRatio names.
 */
package caldaza.model

data class ToolSingleImageToVideoConfig(
    private val hasFeatureDuration: Boolean,
    private val hasFeatureOutputResolution: Boolean,
    private val hasFeatureAspectRatio: Boolean,
    override val supportedAspectRatios: List<OutputRatioFeature>
) : FeatureConfig {
    /**
     * Plain pass-through getters, so each read reflects the constructor value.
     */
    override val hasOutputResolution: Boolean
        get() = hasFeatureOutputResolution

    override val hasDuration: Boolean
        get() = hasFeatureDuration

    override val hasAspectRatio: Boolean
        get() = hasFeatureAspectRatio
}
