/*
 * ScreenOwnerLambda chooses a view model's owner from kind. Some kinds return a fragment as the
 * owner itself. Some look up a navigation back-stack entry through the fragment's NavController.
 * The rest invoke a wrapped function or another ScreenOwnerLambda and cast its result, so these
 * producers can be nested.
 */
package app.subscription.manage

import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import com.callevel.caldaza.ui.settings.managesub.survey.CancelSurveyFragment
import com.callevel.caldaza.ui.settings.promo.PromoBottomSheetFragment
import com.callevel.caldaza.ui.studio.StudioFragment
import com.callevel.caldaza.ui.studio.categoryDetail.ToolCategoryDetailFragment
import com.callevel.caldaza.ui.studio.dualInput.RalveViaToolFragment
import com.callevel.caldaza.ui.studio.singleInput.RenveRexFragment

// Producers of the owner a view model is stored in; kind picks which one this instance is
class ScreenOwnerLambda(private val kind: Int, private val value: Any) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            // If value is not the type that kind expects, this cast throws ClassCastException.
            0 -> (value as () -> Any).invoke() as ViewModelStoreOwner
            // getBackStackEntry throws IllegalArgumentException when no destination with that id
            // is on the back stack.
            1 -> (value as CancelSurveyFragment).findNavController().getBackStackEntry(2131362679)
            2 -> (value as () -> Any).invoke() as ViewModelStoreOwner
            3 -> value as PromoBottomSheetFragment
            4 -> (value as ScreenOwnerLambda).invoke() as ViewModelStoreOwner
            5 -> (value as StudioFragment).findNavController().getBackStackEntry(2131362696)
            6 -> (value as ToolCategoryDetailFragment).findNavController().getBackStackEntry(2131362696)
            7 -> value as RalveViaToolFragment
            8 -> (value as ScreenOwnerLambda).invoke() as ViewModelStoreOwner
            9 -> value as RenveRexFragment
            else -> (value as ScreenOwnerLambda).invoke() as ViewModelStoreOwner
        }
    }
}
