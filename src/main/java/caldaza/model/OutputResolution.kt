/*
 * Describes one output resolution: its pixel size, cost, display texts and API enum value. As a
 * java.io.Serializable data class, it can pass through Java serialization.
 */
package caldaza.model

import java.io.Serializable

data class OutputResolution(
    val width: Int, val height: Int, val cost: Int, val description: String, val shortName: String, val name: String,
    val apiEnumValue: String
): Serializable {
    /**
     * Labels the text Custom rather than with the class name. Anything that reads this string sees
     * that prefix.
     */
    override fun toString(): String {
        return "Custom(width=$width, height=$height, cost=$cost, description=$description, shortName=$shortName, name=$name, apiEnumValue=$apiEnumValue)"
    }
}
