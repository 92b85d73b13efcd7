/*
 * Pairs one output resolution with the durations offered at it.
 * OutputRatioFeatureDto.toOutputRatioFeature builds it.
 */
package caldaza.model

import java.util.ArrayList

data class OutputResolutionFeature(
    val outputResolution: OutputResolution,
    val supportedDurations: ArrayList<DurationFeature>
)
