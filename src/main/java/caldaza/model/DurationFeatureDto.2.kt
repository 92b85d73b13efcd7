package caldaza.model

import kotlinx.serialization.Serializable

/**
 * Has no SerialName, so its key defaults to the property name "duration".
 */
@Serializable
data class DurationFeatureDto(
    val duration: DurationDto
)
