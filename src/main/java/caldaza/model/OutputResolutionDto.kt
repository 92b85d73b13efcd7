/*
 * Holds one output resolution as it appears in serialized form. It uses snake_case keys for
 * shortName and apiEnumValue and is encoded by OutputResolutionDtoSerializer.
 */
package caldaza.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = OutputResolutionDtoSerializer::class)
data class OutputResolutionDto(
    val name: String,
    @SerialName("short_name") val shortName: String,
    val description: String,
    val width: Int,
    val height: Int,
    val cost: Int,
    @SerialName("api_enum_value") val apiEnumValue: String
) {

    companion object
}
