/*
 * Carries one output resolution and the durations supported for it in serialized form.
 * OutputResolutionFeatureDtoSerializer encodes it, using the duration list serializer held below.
 */
package caldaza.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = OutputResolutionFeatureDtoSerializer::class)
data class OutputResolutionFeatureDto(
    val resolution: OutputResolutionDto,
    @SerialName("supported_durations") val supportedDurations: List<DurationFeatureDto>
) {

    companion object {
        /**
         * Index 1 holds the lazily built serializer for the duration list. Index 0 is null because
         * the resolution uses OutputResolutionDtoSerializer directly.
         */
        val serializers = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(DurationFeatureDto.serializer()) }
        )
    }
}
