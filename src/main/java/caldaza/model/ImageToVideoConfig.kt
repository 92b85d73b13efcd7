/*
 * Presents the photo-to-video options through FeatureConfig, whose flags read the matching
 * constructor values.
 */
package caldaza.model

/**
 * Same shape as TextToVideoConfig, for generating from a photo.
 */
public data class ImageToVideoConfig(
    public val hasFeatureDuration: Boolean,
    public val hasFeatureOutputResolution: Boolean,
    public val hasFeatureAspectRatio: Boolean,
    public final override val supportedAspectRatios: List<OutputRatioFeature>,
) : FeatureConfig {
  /**
   * Each override forwards its flag unchanged: hasFeatureAspectRatio false makes hasAspectRatio
   * false.
   */
  public final override val hasAspectRatio: Boolean
    get() = hasFeatureAspectRatio

  public final override val hasDuration: Boolean
    get() = hasFeatureDuration

  public final override val hasOutputResolution: Boolean
    get() = hasFeatureOutputResolution

}
