package app.subscription.manage

import androidx.navigation.fragment.findNavController
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.settings.managesub.ManageSubscriptionFragment

/** The manage screen's action button: kind 0 (cancel) opens the cancel survey, any other renews. */
class CancelClickHandler(
    private val fragment: ManageSubscriptionFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.findNavController().navigate(R.id.cancel_survey_graph)
            else -> fragment.launchPaywall(app.paywall3.PlacementType.ManageSubscriptionPlacement)
        }
    }
}
