/*
 * Navigation action from the tool category detail screen to the Ralve-via-tool screen, carrying
 * one tool id; equality and hashing use only that id, so two actions for the same tool compare
 * equal.
 */
package ui.studio.categorydetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.callevel.caldaza.R

class ActionToRalveViaToolFragment(
    val toolId: String,
) : NavDirections {

    override val actionId = R.id.action_toolCategoryDetailFragment_to_ralveViaToolFragment

    /**
     * A new Bundle is built on every read, so callers never share or mutate one instance.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("toolId", toolId)
        }

    override fun equals(other: Any?): Boolean = this === other || (other is ActionToRalveViaToolFragment && toolId == other.toolId)
    override fun hashCode(): Int = toolId.hashCode()
    override fun toString(): String = "ActionToolCategoryDetailFragmentToRalveViaToolFragment(toolId=$toolId)"
}
