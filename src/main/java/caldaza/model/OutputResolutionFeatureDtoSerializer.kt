/*
 * Converts OutputResolutionFeatureDto to and from any kotlinx.serialization format. The resolution
 * element goes through OutputResolutionDtoSerializer, and the duration list goes through the
 * companion's lazy list serializer at index 1. Decoding accepts keys in any order, records them in
 * a two-bit mask and builds the DTO only when both were present.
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
object OutputResolutionFeatureDtoSerializer : GeneratedSerializer<OutputResolutionFeatureDto> {
    /**
     * Declares two required elements: resolution at index 0 and supported_durations at index 1.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.callevel.caldaza.model.OutputResolutionFeatureDto", this, 2).apply {
            addElement(
                "resolution", false
            )
            addElement(
                "supported_durations", false
            )
        }

    /**
     * Names the serializer object directly for index 0. Index 1 must match the serializer that
     * deserialize and serialize use.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        OutputResolutionDtoSerializer,
        (OutputResolutionFeatureDto.Companion.serializers[1]!!.value as KSerializer<*>)
    )

    /**
     * Reads elements until DECODE_DONE, checks that both bits are set, then casts the two
     * variables to non-null.
     */
    override fun deserialize(decoder: Decoder): OutputResolutionFeatureDto {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        val localSerializers = OutputResolutionFeatureDto.Companion.serializers
        // Bit 1 marks resolution and bit 2 marks the duration list. A complete object gives 3.
        var bitMask0 = 0
        var resolution: OutputResolutionDto? = null
        var supportedDurations: List<DurationFeatureDto>? = null
        var continueLoop = true
        while (continueLoop) {
            // Keys may arrive in any order. DECODE_DONE ends the structure, and any other unknown index
            // throws UnknownFieldException.
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> continueLoop = false
                0 -> {
                    // Passes any resolution already read for this key as the previous value to the
                    // element decoder.
                    resolution = (composite.decodeSerializableElement(serialDesc, 0, OutputResolutionDtoSerializer, resolution) as OutputResolutionDto?)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    supportedDurations =
                        (composite.decodeSerializableElement(serialDesc, 1, localSerializers[1]!!.value as KSerializer<*>, supportedDurations) as List<DurationFeatureDto>?)
                    bitMask0 = bitMask0 or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(serialDesc)
        // both elements are required
        if ((bitMask0 and 3) != 3) {
            // Example: input with only supported_durations leaves the mask at 2. 2 and 3 is 2, so
            // this throws, naming resolution.
            throwMissingFieldException(bitMask0, 3, serialDesc)
        }
        // The mask check guarantees both variables were assigned before these casts.
        return OutputResolutionFeatureDto(
            resolution as OutputResolutionDto,
            supportedDurations as List<DurationFeatureDto>
        )
    }

    /**
     * Writes the resolution and then the duration list, in index order.
     */
    override fun serialize(encoder: Encoder, value: OutputResolutionFeatureDto) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, OutputResolutionDtoSerializer, value.resolution)
        composite.encodeSerializableElement(
            descriptor, 1, OutputResolutionFeatureDto.Companion.serializers[1]!!.value, value.supportedDurations
        )
        composite.endStructure(descriptor)
    }
}
