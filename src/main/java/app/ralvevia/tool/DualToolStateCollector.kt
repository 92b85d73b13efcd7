/*
 * Turns the tool's ui states and one-off events into view changes, dialogs and navigation. States
 * drive the generate button, the loading indicator, the cost label and an error dialog. Events
 * either open the progress screen for a new video, show a failure snackbar, launch the paywall or
 * show an error dialog.
 */
package app.ralvevia.tool

import com.google.android.material.snackbar.Snackbar
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.explore.DualToolErrorAction
import app.explore.DualToolGenerateResult
import app.explore.DualToolNavigateAction
import app.explore.DualToolUiEvent
import app.navigation.progress.ActionGlobalProgressFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.studio.dualInput.RalveViaToolFragment
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import app.media.LoadState

/**
 * One collector handles two flows. Index 0 expects RalveViaToolUiState, and any other index
 * expects DualToolUiEvent. A value of the other type throws ClassCastException.
 */
internal class DualToolStateCollector(
    private val fragment: RalveViaToolFragment,
    private val index: Int // 0 uiState, else events
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (index == 0) {
            val state = value as RalveViaToolUiState
            val binding = fragment.binding
            // The enabled flag and the loading visibility are reapplied on every emission, so they
            // track the latest state.
            binding.generateButton.isEnabled = state.isGenerateEnabled
            fragment.showLoading(state.state == LoadState.Loading)
            if (state.state == LoadState.Success) {
                val cost = state.cost
                // The cost label changes only on Success. A cost of 0 hides it; any other cost is
                // shown in locale format, for example 1500 as 1,500 under a US locale.
                binding.costText.visibility = if (cost != 0) View.VISIBLE else View.GONE
                if (cost != 0) {
                    binding.costText.text = NumberFormat.getInstance(Locale.getDefault()).format(cost)
                }
            }
            if (state.state == LoadState.Error) {
                // An Error state must carry an error, or requireNotNull throws. The generate
                // button and both image cards are hidden so no new input can be given. The
                // positive button only dismisses the dialog, while cancelling it, by back or by an
                // outside tap, navigates up.
                val error = requireNotNull(state.error)
                binding.generateButton.visibility = View.GONE
                binding.firstImageCard.visibility = View.GONE
                binding.secondImageCard.visibility = View.GONE
                MaterialAlertDialogBuilder(fragment.requireActivity())
                    .setTitle(2132017784)
                    .setMessage(
                        fragment.getString(
                            2132017782,
                            error.message
                        )
                    )
                    .setPositiveButton(2132017783) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setOnCancelListener {
                        fragment.findNavController().navigateUp()
                    }
                    .show()
            }
        } else {
            val event = value as DualToolUiEvent
            when (event) {
                is DualToolGenerateResult -> {
                    // Navigation happens only when the result reports success and carries a video
                    // id; otherwise the snackbar shows the error message, which reads null when
                    // there is no error.
                    val videoId = if (event.success) event.videoId else null
                    if (videoId != null) {
                        // Uses the standard navigation animations for entering and popping the
                        // progress screen, which receives the video id through its arguments.
                        val options = navOptions {
                            anim {
                                enter = R.anim.nav_default_enter_anim
                                exit = R.anim.nav_default_exit_anim
                                popEnter = R.anim.nav_default_pop_enter_anim
                                popExit = R.anim.nav_default_pop_exit_anim
                            }
                        }
                        NavHostFragment.findNavController(fragment)
                            .navigate(
                                R.id.action_global_progressFragment,
                                ActionGlobalProgressFragment(videoId).arguments,
                                options
                            )
                    } else {
                        val binding = fragment.binding
                        Snackbar.make(
                            binding.root,
                            "Couldn't start! (${event.error?.message})",
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }

                is DualToolNavigateAction -> fragment.launchPaywall(event.placement)
                is DualToolErrorAction -> {
                    // When the error has no message, "Unknown" is used in the message.
                    val error = event.error
                    // The positive button only closes the dialog; the neutral one also leaves the
                    // tool screen.
                    MaterialAlertDialogBuilder(fragment.requireActivity())
                        .setTitle(2132017487)
                        .setMessage(
                            fragment.getString(
                                2132017484,
                                error.message ?: "Unknown"
                            )
                        )
                        .setPositiveButton(2132017486, null)
                        .setNeutralButton(2132017485) { _, _ ->
                            fragment.findNavController().navigateUp()
                        }
                        .show()
                }
            }
        }
    }
}
