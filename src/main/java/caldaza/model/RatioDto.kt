/*
 * Serializable wire form of an output aspect-ratio option: the ratio as x and y, pixel width and
 * height, labels, cost and API enum value.
 */
package caldaza.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.callevel.caldaza.model.RatioDto")
public data class RatioDto(
    val name: String,
    @SerialName("short_name") val shortName: String,
    val description: String,
    @SerialName("aspect_ratio_x") val aspectRatioX: Int,
    @SerialName("aspect_ratio_y") val aspectRatioY: Int,
    val width: Int,
    val height: Int,
    val cost: Int,
    @SerialName("api_enum_value") val apiEnumValue: String,
)
