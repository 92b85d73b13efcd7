/*
 * Text-to-video feature settings that implement FeatureConfig, with the supported aspect ratios
 * supplied directly by the constructor.
 */
package caldaza.model

public data class TextToVideoConfig(
    public val hasFeatureDuration: Boolean,
    public val hasFeatureOutputResolution: Boolean,
    public val hasFeatureAspectRatio: Boolean,
    public final override val supportedAspectRatios: List<OutputRatioFeature>,
) : FeatureConfig {
  /**
   * Each FeatureConfig flag getter forwards to the matching hasFeature constructor value.
   */
  public final override val hasAspectRatio: Boolean
    get() = hasFeatureAspectRatio

  public final override val hasDuration: Boolean
    get() = hasFeatureDuration

  public final override val hasOutputResolution: Boolean
    get() = hasFeatureOutputResolution

}
