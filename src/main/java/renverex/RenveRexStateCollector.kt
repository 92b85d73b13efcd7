/*
 * Turns ui states and one-off events from the view model into view changes on the fragment. For
 * states it syncs the generate button's enabled flag and the loading indicator, shows the
 * formatted cost on success, and hides the main controls and shows a dialog on error. For events
 * it opens the progress screen on a good result, shows a snackbar on a failed one, opens the
 * paywall at the given placement, or shows an error dialog that can leave the screen.
 */
package renverex

import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.explore.DualToolErrorAction
import app.explore.DualToolGenerateResult
import app.explore.DualToolNavigateAction
import app.explore.DualToolUiEvent
import app.navigation.progress.ActionGlobalProgressFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.callevel.caldaza.ui.studio.singleInput.RenveRexFragment
import kotlinx.coroutines.flow.FlowCollector
import java.text.NumberFormat
import java.util.Locale
import app.media.LoadStateChecks

/**
 * Shared by two flows. Action 0 expects RenveRexUiState and other values expect
 * DualToolUiEvent, and any other type throws ClassCastException.
 */
class RenveRexStateCollector (
    private val fragment: RenveRexFragment,
    private val action : Int
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {

        when(action){
            0->{

                val uiState = value as RenveRexUiState
                val binding = fragment.binding
                binding.generateButton.isEnabled = uiState.isGenerateEnabled
                // Runs on every state, so the loading indicator follows the LoadState of each
                // emission.
                fragment.showLoading(LoadStateChecks.isLoading(uiState))

                // The success and error checks are separate; a state that is neither leaves the
                // cost text as it was.
                if (LoadStateChecks.isSuccess(uiState)) {
                    val cost = uiState.cost
                    // A cost of 0 hides the text; a cost of 1500 under an English default locale
                    // shows as "1,500".
                    binding.costText.isVisible = cost != 0
                    if (cost != 0) {
                        binding.costText.text = NumberFormat.getInstance(Locale.getDefault())
                            .format(cost)
                    }
                }

                if (LoadStateChecks.isError(uiState)) {
                    // An error state must carry an error, or requireNotNull throws
                    // IllegalArgumentException.
                    val appError = requireNotNull(uiState.error)
                    binding.generateButton.visibility = View.GONE
                    binding.imageCard.visibility = View.GONE

                    MaterialAlertDialogBuilder(fragment.requireActivity())
                        .setTitle(2132017784)
                        .setMessage(fragment.getString(2132017782, appError.message))
                        .setPositiveButton(2132017783) { dialog, _ -> dialog.dismiss() }
                        .setOnCancelListener { fragment.findNavController().popBackStack() }
                        .show()
                }


            }
            else->{
                when(val event = value as DualToolUiEvent){
                    is DualToolGenerateResult-> {

                        val videoId = event.videoId;
                        val generateSuccess = event.success;

                        // Both a success flag and a non-null videoId are needed to navigate;
                        // otherwise the snackbar shows the error message.
                        if (generateSuccess && videoId != null) {
                            // launchSingleTop keeps a second progress destination from being
                            // stacked if one is already on top.
                            val options = navOptions { launchSingleTop = true }
                            fragment.findNavController()
                                .navigate(ActionGlobalProgressFragment(videoId), options)
                        } else {
                            val binding = fragment.binding
                            Snackbar.make(binding.root,"Couldn't start! (" + event.error?.message + ")", Snackbar.LENGTH_LONG).show()
                        }

                    }
                    is DualToolNavigateAction-> fragment.launchPaywall(event.placement)
                    is DualToolErrorAction->{
                        val error = event.error ;
                        MaterialAlertDialogBuilder(fragment.requireActivity())
                            .setTitle(2132017487)
                            .setMessage(fragment.getString(2132017484, error.message ?: "Unknown"))
                            .setPositiveButton(2132017486, null)
                            .setNeutralButton(2132017485) { _, _ -> fragment.findNavController().popBackStack() }
                            .show()
                    }
                }

            }

        }


    }
}
