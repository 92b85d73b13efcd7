/*
 * Navigates from the showcase to the dual-image tool destination, carrying the selected tool id as
 * the "toolId" Bundle argument.
 */
package app.studio

import android.os.Bundle
import androidx.navigation.NavDirections
import com.callevel.caldaza.R

data class ActionFragmentShowcaseToRalveViaToolFragment(val toolId: String) : NavDirections {
    override val actionId: Int get() = R.id.action_fragment_showcase_to_dual_image_tool_fragment
    override val arguments: Bundle get() = Bundle().apply { putString("toolId", toolId) }
}
