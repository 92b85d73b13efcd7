package app.explore

import android.view.View
import app.navigation.progress.ActionGlobalProgressFragment
import app.media.LoadStateChecks
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.generate.GenerateFragment
import video.explore.VideoAdapter as ExploreAdapter
import kotlinx.coroutines.flow.FlowCollector
import caldaza.model.GenerationMode
import java.text.NumberFormat
import java.util.Locale
import app.dropdown.DropdownItem as ChipOption
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentGenerateBinding as GenerateBinding
import util.IntentHelper

// Renders one of the generate screen's flows; kind picks which one (events, tool state, prompt text, explore state).
class GenerateStateCollector(val fragment: GenerateFragment, val kind: Int) : FlowCollector<Any?> {
  /**
   * Each branch casts value to its flow's type, so pairing a collector with the wrong flow throws
   * ClassCastException on the first emission.
   */
  override suspend fun emit(value: Any?): Unit {
    when (kind) {
      0 -> {
        val e = value as DualToolUiEvent
        when (e) {
        is DualToolGenerateResult -> {
          // Navigation needs both the success flag and an id; anything else shows the snackbar,
          // which prints "null" when no error is attached.
          if (e.success && e.videoId != null) {
            val nav = NavHostFragment.findNavController(fragment)
            nav.navigate(ActionGlobalProgressFragment(e.videoId))
          } else {
            val s = Snackbar.make((fragment.binding as GenerateBinding).root, "Couldn't start! (${e.error?.message})", Snackbar.LENGTH_LONG)
            s.show()
          }
        }

        is DualToolNavigateAction -> {
          fragment.launchPaywall(e.placement)
        }

        is DualToolErrorAction -> {
          val video = e.video
          val builder = MaterialAlertDialogBuilder(fragment.requireContext(), 0)
          builder.setTitle(R.string.create_error)
          // A missing author is shown as "Unknown".
          builder.setMessage(fragment.getString(R.string.error_dialog_message, video.message ?: "Unknown"))
          // A null listener just dismisses the dialog.
          builder.setNegativeButton(R.string.error_dialog_blacklist, null)
          builder.setPositiveButton(R.string.error_dialog_good, ErrorDialogClickListener(fragment, 1))
          builder.show()
        }
      }
      }

      1 -> {
        val state = value as GenerateUiState
        val isReady = state.hasFeatureTextToVideo && state.hasFeatureImageToVideo
        val selectedDuration = state.duration
        val selectedResolution = state.outputResolution
        val selectedCrop = state.cropPreset
        val mode = state.mode
        val b = fragment.binding as GenerateBinding
        // When ready, the prompt controls are shown; otherwise image-to-video is chosen over
        // text-to-video if both flags are set.
        if (isReady) {
          b.promptSection.visibility = View.VISIBLE
          b.modeButtonContainer.visibility = View.VISIBLE
        } else if (state.hasFeatureImageToVideo) {
          fragment.showPrompt()
          fragment.generateViewModel.refreshMode(GenerationMode.IMAGE_TO_VIDEO)
        } else if (state.hasFeatureTextToVideo) {
          fragment.showPrompt()
          fragment.generateViewModel.refreshMode(GenerationMode.TEXT_TO_VIDEO)
        } else {
          fragment.showNoService()
        }
        b.generateButton.isEnabled = state.canGenerate
        b.buttonPro.visibility = if (state.hasActiveSub) View.GONE else View.VISIBLE
        b.countText.text = state.credits.toString()
        when (mode) {
          GenerationMode.TEXT_TO_VIDEO -> {
            b.uploadImageCard.visibility = View.GONE
            b.stylesPresetsButton.visibility = View.VISIBLE
            b.inspireButton.visibility = View.VISIBLE
            b.editText.layoutParams.height = IntentHelper.dp(184)
            b.mainArea.layoutParams.height = IntentHelper.dp(184)
            fragment.setBackgroundColors(R.color.block_background, R.color.block_background_2)
          }
          GenerationMode.IMAGE_TO_VIDEO -> {
            b.uploadImageCard.visibility = View.VISIBLE
            b.stylesPresetsButton.visibility = View.GONE
            b.inspireButton.visibility = View.GONE
            b.editText.layoutParams.height = IntentHelper.dp(160)
            b.mainArea.layoutParams.height = IntentHelper.dp(160)
            fragment.setBackgroundColors(R.color.block_background_2, R.color.block_background)
          }
          GenerationMode.TOOL_IMAGE_TO_VIDEO -> Unit
        }
        b.durationChip.visibility = if (state.hasDurationFeature) View.VISIBLE else View.GONE
        b.resolutionChip.visibility = if (state.hasResolutionFeature) View.VISIBLE else View.GONE
        // In image-to-video mode the ratio chip stays hidden whatever ratioVisible says.
        b.ratioChip.visibility = if (state.hasRatioFeature && mode != GenerationMode.IMAGE_TO_VIDEO) View.VISIBLE else View.GONE
        b.durationChip.text = selectedDuration?.shortName
        b.resolutionChip.text = selectedResolution?.shortName
        b.ratioChip.text = selectedCrop?.shortName
        // Options are marked selected by name, so every option sharing the selected name is
        // marked.
        val r = state.resolutions.map { ChipOption(it.name, it.description, it.name == selectedResolution?.name) }
        val c = state.cropPresets.map { ChipOption(it.name, it.description, it.name == selectedCrop?.name) }
        val d = state.durations.map { ChipOption(it.name, it.description, it.name == selectedDuration?.name) }
        // Listeners are rebuilt on every state so the dropdowns carry the latest options; the last
        // argument is 0 resolution, 1 ratio, 2 duration.
        b.resolutionChip.setOnClickListener(ChipDropdownListener(fragment, r, 0))
        b.ratioChip.setOnClickListener(ChipDropdownListener(fragment, c, 1))
        b.durationChip.setOnClickListener(ChipDropdownListener(fragment, d, 2))
        val format = NumberFormat.getInstance(Locale.getDefault())
        // A missing selection costs 0: duration 10, resolution 5 and no crop give 15, grouped per
        // the default locale (12000 is "12,000" in US English).
        b.costText.text = format.format((selectedDuration?.cost ?: 0) + (selectedResolution?.cost ?: 0) + (selectedCrop?.cost ?: 0))
        fragment.setProgressVisible(LoadStateChecks.isLoading(state))
        if (LoadStateChecks.isError(state)) {
          // Throws IllegalArgumentException if this state carries no error.
          requireNotNull(state.errorMessage)
          fragment.showNoService()
        }
      }

      2 -> {
        // A null value clears the prompt input.
        val text = value as String?
        (fragment.binding as GenerateBinding).editText.setText(text)
      }

      else -> {
        val state = value as ExploreUiState
        val b = fragment.binding as GenerateBinding
        b.exploreTitle.visibility = if (LoadStateChecks.isError(state)) View.GONE else View.VISIBLE
        b.exploreRecycler.visibility = if (LoadStateChecks.isError(state)) View.GONE else View.VISIBLE
        if (LoadStateChecks.isSuccess(state)) {
          // Throws unless an ExploreAdapter is attached before collection starts.
          val adapter = b.exploreRecycler.adapter as ExploreAdapter
          adapter.submitList(state.videos)
        }
      }
    }
  }
}
