/*
 * A Serializable crop preset holding the aspect ratio, output size, cost and naming fields. It is
 * sent as an intent extra, and its name is matched against chip labels.
 */
package app.crop

import java.io.Serializable

data class CropPreset(
    val aspectRatioX: Int,
    val aspectRatioY: Int,
    val width: Int,
    val height: Int,
    val cost: Int,
    val shortName: String,
    val description: String,
    val name: String,
    val apiEnumValue: String
) : Serializable {
    /**
     * Prints a "Custom(" prefix in place of the data class's default class name.
     */
    override fun toString(): String =
        "Custom(aspectRatioX=$aspectRatioX, aspectRatioY=$aspectRatioY, width=$width, height=$height, " +
            "cost=$cost, shortName=$shortName, description=$description, name=$name, apiEnumValue=$apiEnumValue)"
}
