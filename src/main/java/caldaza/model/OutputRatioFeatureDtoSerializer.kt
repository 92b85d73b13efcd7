/*
 * Converts OutputRatioFeatureDto to and from any kotlinx.serialization format. The ratio uses
 * RatioDto's serializer, and the resolution list uses the lazy list serializer from the DTO's
 * companion array at index 1. Decoding collects both elements in any order, tracks them in a
 * two-bit mask and refuses to build the DTO unless both were read.
 */
package caldaza.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object OutputRatioFeatureDtoSerializer : GeneratedSerializer<OutputRatioFeatureDto> {
    /**
     * Declares two required elements. Index 0 is ratio and index 1 is
     * supported_output_resolutions, matching the cases in deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.callevel.caldaza.model.OutputRatioFeatureDto", this, 2).apply {
            addElement(
                "ratio", false
            )
            addElement(
                "supported_output_resolutions", false
            )
        }

    /**
     * Returns the serializers in descriptor index order. Index 1 must resolve to the same list
     * serializer that deserialize and serialize use.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        RatioDto.serializer(),
        (OutputRatioFeatureDto.Companion.serializers[1]!!.value as KSerializer<*>)
    )

    /**
     * Loops over element indices until DECODE_DONE, storing each value and setting its mask bit.
     * It then checks both bits before building the result.
     */
    override fun deserialize(decoder: Decoder): OutputRatioFeatureDto {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        val localSerializers = OutputRatioFeatureDto.Companion.serializers
        // Bit 1 marks ratio and bit 2 marks the resolution list. 3 means both were read.
        var bitMask0 = 0
        var ratio: RatioDto? = null
        var supportedOutputResolutions: List<OutputResolutionFeatureDto>? = null
        var continueLoop = true
        while (continueLoop) {
            // Keys may arrive in any order. DECODE_DONE ends the structure, and any other unknown index
            // throws UnknownFieldException.
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> continueLoop = false
                0 -> {
                    // The ratio already decoded, if any, is passed in as the previous value when
                    // the key repeats.
                    ratio = (composite.decodeSerializableElement(serialDesc, 0, RatioDto.serializer(), ratio) as RatioDto?)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    supportedOutputResolutions =
                        (composite.decodeSerializableElement(serialDesc, 1, localSerializers[1]!!.value as KSerializer<*>, supportedOutputResolutions) as List<OutputResolutionFeatureDto>?)
                    bitMask0 = bitMask0 or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // both elements are required
        if ((bitMask0 and 3) != 3) {
            // Example: input with only ratio leaves the mask at 1. 1 and 3 is 1, so this throws,
            // naming supported_output_resolutions.
            throwMissingFieldException(bitMask0, 3, serialDesc)
        }
        // Both casts hold because the mask check above proved each variable was assigned.
        return OutputRatioFeatureDto(
            ratio as RatioDto,
            supportedOutputResolutions as List<OutputResolutionFeatureDto>
        )
    }

    /**
     * Writes ratio and then the list, in index order, with the same serializers that decoding
     * uses.
     */
    override fun serialize(encoder: Encoder, value: OutputRatioFeatureDto) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, RatioDto.serializer(), value.ratio)
        composite.encodeSerializableElement(
            descriptor, 1, OutputRatioFeatureDto.Companion.serializers[1]!!.value, value.supportedOutputResolutions
        )
        composite.endStructure(descriptor)
    }
}
