/*
 * Holds tool categories in memory and looks up a tool by id across every category, returning a
 * Result rather than throwing.
 */
package app.preferences

import caldaza.model.Tool
import caldaza.model.ToolCategory

class LocalCategorySource {
    val categories = arrayListOf<ToolCategory>()

    fun findTool(id: String): Result<Tool> = try {
        val tools = mutableListOf<Tool>()
        categories.forEach { category ->
            tools.addAll(category.tools)
        }

        // requireNotNull throws when no tool has the id, and the catch turns that into
        // Result.failure. With duplicate ids, the first match in category order wins.
        Result.success(requireNotNull(tools.find { it.id == id }))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
