/*
 * Carries one aspect ratio and the resolutions supported for it, as decoded by
 * OutputRatioFeatureDtoSerializer. It also converts that nested DTO tree into the
 * OutputRatioFeature model types.
 */
package caldaza.model

import app.crop.CropPreset
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = OutputRatioFeatureDtoSerializer::class)
data class OutputRatioFeatureDto(
    val ratio: RatioDto,
    @SerialName("supported_output_resolutions") val supportedOutputResolutions: List<OutputResolutionFeatureDto>
) {
    /**
     * Walks the tree depth-first. The ratio becomes a CropPreset, each resolution entry becomes an
     * OutputResolutionFeature, and each of that entry's durations becomes a DurationFeature
     * wrapping a Duration. Every level gets a new ArrayList, so changing the result leaves this
     * DTO's lists untouched. An empty list yields an empty ArrayList.
     */
    fun toOutputRatioFeature(): OutputRatioFeature {
        // The CropPreset arguments are positional apart from name. Name is written with its label
        // but must stay in the eighth place, because a positional argument follows it.
        return OutputRatioFeature(
            CropPreset(
                ratio.aspectRatioX, ratio.aspectRatioY, ratio.width, ratio.height,
                ratio.cost, ratio.shortName, ratio.description, name = ratio.name, ratio.apiEnumValue
            ),
            ArrayList(
                supportedOutputResolutions.map {
                    // The OutputResolution arguments follow its declared order, with description
                    // before shortName. Both are Strings, so swapping them would still compile.
                    OutputResolutionFeature(
                        OutputResolution(
                            it.resolution.width, it.resolution.height, it.resolution.cost,
                            it.resolution.description, it.resolution.shortName, it.resolution.name,
                            it.resolution.apiEnumValue
                        ),
                        ArrayList(
                            it.supportedDurations.map { d ->
                                DurationFeature(
                                    Duration(
                                        d.duration.seconds, d.duration.shortName, d.duration.description, d.duration.cost,
                                        d.duration.name, d.duration.apiEnumValue
                                    )
                                )
                            }
                        )
                    )
                }
            )
        )
    }

    companion object {
        /**
         * Slot 0, the ratio, uses RatioDto's own serializer directly, so only slot 1, the
         * resolution list, is kept here. It is built lazily once.
         */
        val serializers = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(OutputResolutionFeatureDto.serializer()) }
        )
    }
}
