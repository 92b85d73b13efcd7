/*
 * Serializable wire form of a duration option, carrying the same six fields as Duration.
 */
package caldaza.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only short_name and api_enum_value are renamed, and the other JSON keys match the property
 * names.
 */
@Serializable
@SerialName("com.callevel.caldaza.model.DurationDto")
public data class DurationDto(
    public final val seconds: Int,
    @SerialName(value = "short_name") public final val shortName: String,
    public final val description: String,
    public final val name: String,
    public final val cost: Int,
    @SerialName(value = "api_enum_value") public final val apiEnumValue: String,
)
