/*
 * Turns a clicked list item into a navigation call on the fragment's NavController. With mode 0
 * the value must be a Tool, and its layout type picks the single- or dual-image destination; any
 * other mode expects a ToolCategory and opens its detail screen. A value of the other type fails
 * the cast.
 */
package app.studio

import androidx.navigation.fragment.findNavController
import com.callevel.caldaza.ui.studio.StudioFragment
import caldaza.model.Tool
import caldaza.model.ToolCategory
import caldaza.model.ImageLayout

/** Routes tool and category clicks to the corresponding navigation actions. */
class StudioClickHandler(
    private val fragment: StudioFragment,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any): Unit = when (mode) {
        0 -> {
            val tool = value as Tool
            when (tool.type) {
                ImageLayout.SINGLE_IMAGE -> {
                    // Navigation failures are ignored.
                    try {
                        fragment.findNavController().navigate(
                            ActionFragmentShowcaseToRenveRexFragment(toolId = tool.id)
                        )
                    } catch (e: Exception) {
                    }
                }
                ImageLayout.DUAL_IMAGE -> {
                    // Navigation failures are ignored.
                    try {
                        fragment.findNavController().navigate(
                            ActionFragmentShowcaseToRalveViaToolFragment(toolId = tool.id)
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }

        else -> {
            val category = value as ToolCategory
            // Unlike the tool branches, a navigation exception here is not caught and propagates
            // to the click caller.
            fragment.findNavController().navigate(
                ActionFragmentShowcaseToToolCategoryDetailFragment(categoryId = category.id)
            )
        }
    }
}
