/*
 * Shows one dialog for each restore event from the fragment's sync view model, picking the title,
 * message and button text by the type of the event's sync result. It is a suspending function
 * called with a CoroutineScope, and the scope argument is not used. Because collect keeps waiting
 * for new events, invoke does not return while the events flow stays active.
 */
package ui.settings

import app.startup.FailedResult
import app.startup.HistoryFoundWithActiveSub
import app.startup.HistoryFoundWithNoActiveSub
import app.startup.NoPurchaseHistory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope

class CollectRestoreResultsAction(val fragment: SettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        with(fragment) {
            syncViewModel.value.events.collect { event ->
                val result = event.syncResult


                // This runs before the when, so the progress indicator is hidden even for a result
                // that matches no branch.
                setProgressVisible(false)

                // Each button gets a null listener, so tapping it only closes the dialog.
                when (result) {
                    is HistoryFoundWithActiveSub -> {
                        // requireContext throws if the fragment is no longer attached when an
                        // event arrives.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.restore_purchase_success_title)
                            .setMessage(R.string.restore_purchase_successful)
                            .setPositiveButton(R.string.ok, null).show()
                    }

                    is HistoryFoundWithNoActiveSub -> {
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.no_active_sub_title)
                            .setMessage(R.string.no_active_sub_buy_again)
                            .setPositiveButton(R.string.buy_again, null).show()
                    }

                    is NoPurchaseHistory -> {
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.nothing_to_restore_title)
                            .setMessage(R.string.nothing_to_restore)
                            .setPositiveButton(R.string.nothing_to_restore_ok, null).show()
                    }

                    is FailedResult -> {
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.restore_failed)
                            .setMessage(getString(R.string.restore_failed_message))
                            .setPositiveButton(R.string.try_again, null).show()
                    }
                }
            }
        }
    }
}
