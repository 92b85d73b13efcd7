/*
 * Holds one duration option: length in seconds, display labels, cost and API enum value.
 */
package caldaza.model

public data class Duration(
    public final val seconds: Int,
    public final val shortName: String,
    public final val description: String,
    public final val cost: Int,
    public final val name: String,
    public final val apiEnumValue: String,
)
