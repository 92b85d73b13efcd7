package app.studio

import caldaza.model.ToolCategory

/** Content of the studio screen: its tool categories. */
data class StudioData(
    val categories: List<ToolCategory>
)
