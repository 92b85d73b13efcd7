/*
 * Converts ModelConfigDto to and from any kotlinx.serialization format, element by element. The
 * descriptor sets the four element names and indices. Both deserialize and serialize use these
 * same indices. The list serializer comes from ModelConfigDto's companion array, so the two files
 * must agree on index 3. Decoding records each element it sees as a bit in a mask, and an object
 * is built only when all four bits are set.
 */
package caldaza.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ModelConfigDtoSerializer : GeneratedSerializer<ModelConfigDto> {
    /**
     * Every element is declared with the optional flag false, so the format treats all four keys
     * as required. The position of each addElement call fixes that element's index.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.callevel.caldaza.model.ModelConfigDto", this, 4).apply {
            addElement(
                "has_feature_duration", false
            )
            addElement(
                "has_feature_output_resolution", false
            )
            addElement(
                "has_feature_aspect_ratio", false
            )
            addElement(
                "supported_aspect_ratios", false
            )
        }

    /**
     * Lists the element serializers in descriptor index order. This order must match the
     * descriptor and the index cases in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        (ModelConfigDto.Companion.serializers[3]!!.value as KSerializer<*>)
    )

    /**
     * Reads elements in whatever order the decoder yields them until DECODE_DONE. It then checks
     * that all four were present and builds the DTO.
     */
    override fun deserialize(decoder: Decoder): ModelConfigDto {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        val localSerializers = ModelConfigDto.Companion.serializers
        // Holds one bit per element index: 1 for duration, 2 for output resolution, 4 for aspect
        // ratio and 8 for the ratio list. A full set gives 15.
        var bitMask0 = 0
        var hasFeatureDuration = false
        var hasFeatureOutputResolution = false
        var supportedAspectRatios: List<OutputRatioFeatureDto>? = null
        var hasFeatureAspectRatio = false
        var continueLoop = true
        while (continueLoop) {
            // Keys may arrive in any order. DECODE_DONE ends the structure, and any other unknown index
            // throws.
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> continueLoop = false
                0 -> {
                    hasFeatureDuration = composite.decodeBooleanElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    hasFeatureOutputResolution = composite.decodeBooleanElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    hasFeatureAspectRatio = composite.decodeBooleanElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }

                3 -> {
                    // Passes any list already read for this key as the previous value to the
                    // element decoder.
                    supportedAspectRatios =
                        (composite.decodeSerializableElement(serialDesc, 3, localSerializers[3]!!.value as KSerializer<*>, supportedAspectRatios) as List<OutputRatioFeatureDto>?)
                    bitMask0 = bitMask0 or 8
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // Runs after DECODE_DONE so the decoder finishes the object before the required-field
        // check.
        composite.endStructure(serialDesc)
        // all four elements are required
        if ((bitMask0 and 15) != 15) {
            // Example: if supported_aspect_ratios is absent, the mask is 1|2|4 = 7, and 7 and 15
            // is 7, not 15. The exception then names the element whose bit is unset.
            throwMissingFieldException(bitMask0, 15, serialDesc)
        }
        // The mask check guarantees the list was assigned, so the non-null cast never sees the
        // initial null.
        return ModelConfigDto(
            hasFeatureDuration,
            hasFeatureOutputResolution,
            hasFeatureAspectRatio,
            supportedAspectRatios as List<OutputRatioFeatureDto>
        )
    }

    /**
     * Writes all four elements in index order. No element is skipped, whatever its value.
     */
    override fun serialize(encoder: Encoder, value: ModelConfigDto) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeBooleanElement(descriptor, 0, value.hasFeatureDuration)
        composite.encodeBooleanElement(descriptor, 1, value.hasFeatureOutputResolution)
        composite.encodeBooleanElement(descriptor, 2, value.hasFeatureAspectRatio)
        composite.encodeSerializableElement(
            descriptor, 3, ModelConfigDto.Companion.serializers[3]!!.value, value.supportedAspectRatios
        )
        composite.endStructure(descriptor)
    }
}
