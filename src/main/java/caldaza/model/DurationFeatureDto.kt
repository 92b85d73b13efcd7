/*
 * Serializable counterpart of DurationFeature, nesting a DurationDto under the JSON key duration.
 */
package caldaza.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.callevel.caldaza.model.DurationFeatureDto")
public data class DurationFeatureDto(
    public final val duration: DurationDto,
)
