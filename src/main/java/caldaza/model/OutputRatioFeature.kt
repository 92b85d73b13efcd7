/*
 * Pairs a crop preset with the output resolutions offered for it.
 * OutputRatioFeatureDto.toOutputRatioFeature builds it.
 */
package caldaza.model

import app.crop.CropPreset

data class OutputRatioFeature(
    val outputRatio: CropPreset,
    val supportedOutputResolutions: ArrayList<OutputResolutionFeature>
)
