/*
 * Turns values from four view-model flows into changes to GenerateFragment's views. The kind fixed
 * at construction picks one branch of emit. Each value is cast to the type its branch expects, so
 * pairing a kind with the wrong flow throws ClassCastException on the first value. Kind 0 reacts
 * to single events, kind 1 redraws the tool controls from a whole state, kind 2 copies prompt
 * text, and any other kind renders the explore list. The collector keeps no state of its own: it
 * reads and writes only the fragment, its binding and, in kind 1, the view model.
 */
package app.explore

import android.view.View
import app.navigation.progress.ActionGlobalProgressFragment
import app.media.LoadStateChecks
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.generate.GenerateFragment
import video.explore.VideoAdapter
import kotlinx.coroutines.flow.FlowCollector
import caldaza.model.GenerationMode
import java.text.NumberFormat
import java.util.Locale
import app.dropdown.DropdownItem
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import util.IntentHelper

// Renders one of the generate screen's flows; kind picks which one (events, tool state, prompt text, explore state).
class GenerateStateCollector(val fragment: GenerateFragment, val kind: Int) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?): Unit {
    when (kind) {
      0 -> {
        // Only the three event types matched below lead to any action.
        val event = value as DualToolUiEvent
        when (event) {
        is DualToolGenerateResult -> {
          // Navigation needs both the success flag and a video id; a success with a null id falls
          // to the snackbar, which then shows "(null)" if error is null too.
          if (event.success && event.videoId != null) {
            val nav = NavHostFragment.findNavController(fragment)
            nav.navigate(ActionGlobalProgressFragment(event.videoId))
          } else {
            val snackbar = Snackbar.make(fragment.binding.root, "Couldn't start! (${event.error?.message})", Snackbar.LENGTH_LONG)
            snackbar.show()
          }
        }

        is DualToolNavigateAction -> {
          fragment.launchPaywall(event.placement)
        }

        is DualToolErrorAction -> {
          val error = event.error
          // A theme id of 0 gives no theme override, so the dialog uses the context's theme.
          val builder = MaterialAlertDialogBuilder(fragment.requireContext(), 0)
          builder.setTitle(R.string.create_error)
          // A missing message is shown as "Unknown".
          builder.setMessage(fragment.getString(R.string.error_dialog_message, error.message ?: "Unknown"))
          // With a null listener the button only dismisses the dialog.
          builder.setNegativeButton(R.string.error_dialog_blacklist, null)
          builder.setPositiveButton(R.string.error_dialog_good, ErrorDialogClickListener(fragment, 1))
          builder.show()
        }
      }
      }

      1 -> {
        val state = value as GenerateUiState
        // With both features the user can pick a mode, so the mode buttons are shown; with one,
        // the view model is forced into that mode; with neither, the no-service view appears.
        val isReady = state.hasFeatureTextToVideo && state.hasFeatureImageToVideo
        val selectedDuration = state.duration
        val selectedResolution = state.outputResolution
        val selectedCrop = state.cropPreset
        val mode = state.mode
        val binding = fragment.binding
        if (isReady) {
          binding.promptSection.visibility = View.VISIBLE
          binding.modeButtonContainer.visibility = View.VISIBLE
        } else if (state.hasFeatureImageToVideo) {
          fragment.showPrompt()
          fragment.generateViewModel.refreshMode(GenerationMode.IMAGE_TO_VIDEO)
        } else if (state.hasFeatureTextToVideo) {
          fragment.showPrompt()
          fragment.generateViewModel.refreshMode(GenerationMode.TEXT_TO_VIDEO)
        } else {
          fragment.showNoService()
        }
        // These three views are updated from every state, whatever the feature checks above found.
        binding.generateButton.isEnabled = state.canGenerate
        binding.buttonPro.visibility = if (state.hasActiveSub) View.GONE else View.VISIBLE
        binding.countText.text = state.credits.toString()
        when (mode) {
          GenerationMode.TEXT_TO_VIDEO -> {
            binding.uploadImageCard.visibility = View.GONE
            binding.stylesPresetsButton.visibility = View.VISIBLE
            binding.inspireButton.visibility = View.VISIBLE
            binding.editText.layoutParams.height = IntentHelper.dp(184)
            binding.mainArea.layoutParams.height = IntentHelper.dp(184)
            fragment.setBackgroundColors(R.color.block_background, R.color.block_background_2)
          }
          GenerationMode.IMAGE_TO_VIDEO -> {
            binding.uploadImageCard.visibility = View.VISIBLE
            binding.stylesPresetsButton.visibility = View.GONE
            binding.inspireButton.visibility = View.GONE
            binding.editText.layoutParams.height = IntentHelper.dp(160)
            binding.mainArea.layoutParams.height = IntentHelper.dp(160)
            fragment.setBackgroundColors(R.color.block_background_2, R.color.block_background)
          }
          // This mode leaves the mode-dependent views as an earlier state set them.
          GenerationMode.TOOL_IMAGE_TO_VIDEO -> Unit
        }
        binding.durationChip.visibility = if (state.hasDurationFeature) View.VISIBLE else View.GONE
        binding.resolutionChip.visibility = if (state.hasResolutionFeature) View.VISIBLE else View.GONE
        // The ratio chip stays hidden in image mode even when the ratio feature is present.
        binding.ratioChip.visibility = if (state.hasRatioFeature && mode != GenerationMode.IMAGE_TO_VIDEO) View.VISIBLE else View.GONE
        // A null selection leaves the chip with no text.
        binding.durationChip.text = selectedDuration?.shortName
        binding.resolutionChip.text = selectedResolution?.shortName
        binding.ratioChip.text = selectedCrop?.shortName
        // Options count as selected when their names match, so two options with the same name
        // would both be marked.
        val resolutionOptions = state.resolutions.map { DropdownItem(it.name, it.description, it.name == selectedResolution?.name) }
        val ratioOptions = state.cropPresets.map { DropdownItem(it.name, it.description, it.name == selectedCrop?.name) }
        val durationOptions = state.durations.map { DropdownItem(it.name, it.description, it.name == selectedDuration?.name) }
        // Listeners are replaced on every state so each dropdown opens with the current options
        // and selection.
        binding.resolutionChip.setOnClickListener(ChipDropdownListener(fragment, resolutionOptions, 0))
        binding.ratioChip.setOnClickListener(ChipDropdownListener(fragment, ratioOptions, 1))
        binding.durationChip.setOnClickListener(ChipDropdownListener(fragment, durationOptions, 2))
        val format = NumberFormat.getInstance(Locale.getDefault())
        // Nulls count as 0: duration 10, resolution 5 and no crop gives 15, printed with the
        // default locale's grouping, as in 1,500.
        binding.costText.text = format.format((selectedDuration?.cost ?: 0) + (selectedResolution?.cost ?: 0) + (selectedCrop?.cost ?: 0))
        fragment.setProgressVisible(LoadStateChecks.isLoading(state))
        if (LoadStateChecks.isError(state)) {
          // An error state with no message throws IllegalArgumentException here, before the
          // no-service view is shown.
          requireNotNull(state.errorMessage)
          fragment.showNoService()
        }
      }

      2 -> {
        // Passing null to setText shows an empty field.
        val text = value as String?
        fragment.binding.editText.setText(text)
      }

      else -> {
        val state = value as ExploreUiState
        val binding = fragment.binding
        // Title and list are hidden only on error; while loading they stay visible with their
        // earlier contents.
        binding.exploreTitle.visibility = if (LoadStateChecks.isError(state)) View.GONE else View.VISIBLE
        binding.exploreRecycler.visibility = if (LoadStateChecks.isError(state)) View.GONE else View.VISIBLE
        if (LoadStateChecks.isSuccess(state)) {
          // Throws unless an VideoAdapter is attached before collection starts.
          val adapter = binding.exploreRecycler.adapter as VideoAdapter
          adapter.submitList(state.videos)
        }
      }
    }
  }
}
