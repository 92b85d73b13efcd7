/*
 * Named category holding its tools in a mutable ArrayList.
 */
package caldaza.model

public data class ToolCategory(
    public final val id: String,
    public final val name: String,
    public final val tools: ArrayList<Tool>,
)
