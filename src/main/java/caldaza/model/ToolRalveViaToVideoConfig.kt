/*
 * Implements FeatureConfig in the same way as TextToVideoConfig, taking three feature flags and
 * the supported aspect ratios from the constructor.
 */
package caldaza.model

public data class ToolRalveViaToVideoConfig(
    public val hasFeatureDuration: Boolean,
    public val hasFeatureOutputResolution: Boolean,
    public val hasFeatureAspectRatio: Boolean,
    public final override val supportedAspectRatios: List<OutputRatioFeature>,
) : FeatureConfig {
  /**
   * These getters only forward the hasFeature values, so both names for each flag always agree.
   */
  public final override val hasAspectRatio: Boolean
    get() = hasFeatureAspectRatio

  public final override val hasDuration: Boolean
    get() = hasFeatureDuration

  public final override val hasOutputResolution: Boolean
    get() = hasFeatureOutputResolution

}
