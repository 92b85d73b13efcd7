package caldaza.model

/**
 * What one generation mode offers: its aspect ratios (each with its resolutions and durations)
 * and whether the ratio, resolution and duration choices are shown.
 */
interface FeatureConfig {
    val supportedAspectRatios: List<OutputRatioFeature>
    val hasAspectRatio: Boolean
    val hasDuration: Boolean
    val hasOutputResolution: Boolean
}
