/*
 * Holds the model configuration in its serialized form: three feature flags and the list of
 * supported aspect ratios. ModelConfigDtoSerializer encodes and decodes it, and that serializer
 * reads the list serializer from the companion array below.
 */
package caldaza.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = ModelConfigDtoSerializer::class)
data class ModelConfigDto(
    @SerialName("has_feature_duration") val hasFeatureDuration: Boolean,
    @SerialName("has_feature_output_resolution") val hasFeatureOutputResolution: Boolean,
    @SerialName("has_feature_aspect_ratio") val hasFeatureAspectRatio: Boolean,
    @SerialName("supported_aspect_ratios") val supportedAspectRatios: List<OutputRatioFeatureDto>
) {

    companion object {
        /**
         * Holds one slot per element, by element index. Only slot 3, the ratio list, needs a built
         * serializer. PUBLICATION mode lets racing threads each build one, but every caller then
         * sees the first value stored.
         */
        val serializers = arrayOf(
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(OutputRatioFeatureDto.serializer()) }
        )
    }
}
