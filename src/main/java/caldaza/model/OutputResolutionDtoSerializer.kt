/*
 * Converts OutputResolutionDto to and from any kotlinx.serialization format with seven required
 * elements: four strings and three ints. Decoding reads keys in any order, marks each one in a
 * seven-bit mask and builds the DTO only when all seven bits are set. The descriptor,
 * childSerializers, deserialize and serialize all share the same index order, from name at 0 to
 * api_enum_value at 6.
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
object OutputResolutionDtoSerializer : GeneratedSerializer<OutputResolutionDto> {
    /**
     * Declares seven elements, none optional, in constructor order. The JSON key names are
     * snake_case.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.callevel.caldaza.model.OutputResolutionDto", this, 7).apply {
            addElement(
                "name", false
            )
            addElement(
                "short_name", false
            )
            addElement(
                "description", false
            )
            addElement(
                "width", false
            )
            addElement(
                "height", false
            )
            addElement(
                "cost", false
            )
            addElement(
                "api_enum_value", false
            )
        }

    /**
     * Gives the element serializers by index: strings at 0 to 2 and 6, and ints at 3 to 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Int.serializer(),
        Int.serializer(),
        Int.serializer(),
        String.serializer()
    )

    /**
     * Fills local variables as indices arrive, then checks the mask and casts the strings to
     * non-null.
     */
    override fun deserialize(decoder: Decoder): OutputResolutionDto {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        // Bits 1, 2 and 4 mark the three strings, 8, 16 and 32 mark width, height and cost, and 64
        // marks the enum value. All seven together give 127.
        var bitMask0 = 0
        var name: String? = null
        var shortName: String? = null
        var description: String? = null
        // The ints start at 0 rather than null. Only the mask shows whether they were read, so an
        // explicit 0 and a missing key are told apart there.
        var width = 0
        var height = 0
        var cost = 0
        var apiEnumValue: String? = null
        var continueLoop = true
        while (continueLoop) {
            // Keys may arrive in any order. DECODE_DONE ends the loop, and an unknown index throws.
            val index = composite.decodeElementIndex(serialDesc)
            when (index) {
                CompositeDecoder.DECODE_DONE -> continueLoop = false
                0 -> {
                    name = composite.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }

                1 -> {
                    shortName = composite.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }

                2 -> {
                    description = composite.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }

                3 -> {
                    width = composite.decodeIntElement(descriptor, 3)
                    bitMask0 = bitMask0 or 8
                }

                4 -> {
                    height = composite.decodeIntElement(descriptor, 4)
                    bitMask0 = bitMask0 or 16
                }

                5 -> {
                    cost = composite.decodeIntElement(descriptor, 5)
                    bitMask0 = bitMask0 or 32
                }

                6 -> {
                    apiEnumValue = composite.decodeStringElement(descriptor, 6)
                    bitMask0 = bitMask0 or 64
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // Ends the structure before validation so the decoder consumes the whole object first.
        composite.endStructure(serialDesc)
        // all seven elements are required
        if ((bitMask0 and 127) != 127) {
            // Example: if cost is missing, the mask is 127 − 32 = 95. 95 and 127 is 95, not 127,
            // so this throws and reports the cost element.
            throwMissingFieldException(bitMask0, 127, serialDesc)
        }
        // The string casts cannot fail here, because every bit, including those of the string
        // elements, was set above.
        return OutputResolutionDto(
            name as String,
            shortName as String,
            description as String,
            width,
            height,
            cost,
            apiEnumValue as String
        )
    }

    /**
     * Writes all seven elements in index order with the primitive encoders that match
     * childSerializers.
     */
    override fun serialize(encoder: Encoder, value: OutputResolutionDto) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.name)
        composite.encodeStringElement(descriptor, 1, value.shortName)
        composite.encodeStringElement(descriptor, 2, value.description)
        composite.encodeIntElement(descriptor, 3, value.width)
        composite.encodeIntElement(descriptor, 4, value.height)
        composite.encodeIntElement(descriptor, 5, value.cost)
        composite.encodeStringElement(descriptor, 6, value.apiEnumValue)
        composite.endStructure(descriptor)
    }
}
