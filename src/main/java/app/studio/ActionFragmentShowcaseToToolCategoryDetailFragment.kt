/*
 * Navigates from the showcase to the tool category detail destination, passing the category id as
 * the "categoryId" Bundle argument.
 */
package app.studio

import android.os.Bundle
import androidx.navigation.NavDirections
import com.callevel.caldaza.R

data class ActionFragmentShowcaseToToolCategoryDetailFragment(val categoryId: String) : NavDirections {
    override val actionId: Int get() = R.id.action_fragment_showcase_to_tool_category_detail_fragment
    override val arguments: Bundle get() = Bundle().apply { putString("categoryId", categoryId) }
}
