/*
 * Routes clicks on the generate screen by kind. Credit and pro buttons lead to a paywall or an
 * out-of-credits dialog, and the mode buttons switch the generation mode. The photo button opens
 * the cropper, the reset buttons clear the image input, and the generate button checks credits
 * before generating. The remaining kind fills in a random default prompt. Most branches log an
 * analytics event first, then read a snapshot of generateViewModel.state.value.
 */
package app.explore

import analytics.AnalyticsEvent
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.media.viewModel
import androidx.navigation.fragment.NavHostFragment
import app.paywall3.BannerLocation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.callevel.caldaza.R
import com.callevel.caldaza.ui.cropper.CropImageActivity
import com.callevel.caldaza.ui.generate.GenerateFragment
import kotlinx.coroutines.launch
import caldaza.model.GenerationMode
import kotlin.random.Random

class GenerateClickListener(
  private val fragment: GenerateFragment,
  private val kind: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> fragment.viewModel.trackEvent(AnalyticsEvent.CreditButtonClick).run {
        fragment.generateViewModel.state.value.run {
          // A missing subscription takes priority, so such users always see the CreditButton
          // paywall.
          if (!hasActiveSub) fragment.launchPaywall(BannerLocation.CreditButton)
          else if (credits != 0) fragment.launchPaywall(BannerLocation.OutOfCredits)
          else MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.out_of_credits)
            .setMessage(R.string.you_ve_run_out_of_credits_you_ll_reset_next_cycle)
            .setNegativeButton(R.string.ok, null)
            .setPositiveButton(R.string.go_to_plans, CreditsDialogListener(fragment, 0))
            .show()
        }
      }
      1 -> fragment.generateViewModel.refreshMode(GenerationMode.IMAGE_TO_VIDEO)
      2 -> fragment.generateViewModel.refreshMode(GenerationMode.TEXT_TO_VIDEO)
      3 -> fragment.viewModel.trackEvent(AnalyticsEvent.AddPhotoClick).run {
        val cropPresets = fragment.generateViewModel.state.value.cropPresets
        fragment.imagePickerLauncher.launch(
          Intent(
            fragment.requireActivity(),
            CropImageActivity::class.java
          ).apply {
            // The presets go in as an ArrayList copy, which Intent.putExtra accepts as a
            // Serializable, under this key.
            putExtra(
              "ASPECT_RATIO_ARGUMENT_KEY",
              ArrayList(cropPresets)
            )
          }
        )
      }
      // Kinds 4 and 5 both clear the image input.
      4 -> fragment.resetImageInput()
      5 -> fragment.resetImageInput()
      // A pending error blocks generation. The dialog's button has no listener, so it only
      // dismisses the dialog.
      6 -> if (fragment.generateViewModel.state.value.errorMessage != null) {
        MaterialAlertDialogBuilder(fragment.requireContext())
          .setTitle(R.string.sorry)
          .setMessage(R.string.error)
          .setPositiveButton(R.string.reset, null)
          .show()
      } else {
        // A disabled generate button logs nothing and only brings up the keyboard.
        if (fragment.binding.generateButton.isEnabled) fragment.viewModel.trackEvent(
          AnalyticsEvent.GenerateButtonClick
        ).run {
          fragment.generateViewModel.run {
            val hasActiveSub = state.value.hasActiveSub
            // The total cost adds the duration, resolution and crop preset costs, with each null
            // counting as 0. Example: costs 2 and 3 with no preset give 5, so 4 credits lead to a
            // paywall and 5 credits start generation.
            val insufficientCredits = state.value.run { (duration?.cost ?: 0) +
              (outputResolution?.cost ?: 0) + (cropPreset?.cost ?: 0) > credits
            }
            if (
              !insufficientCredits
            ) {
              // Runs in viewModelScope, so the work is tied to the view model's lifetime rather
              // than to this listener.
              viewModelScope.launch { generateVideo() }
            } else {
              // Through emitResult, subscribers are sent to the OutOfCredits banner and everyone
              // else to GenerateButton.
              if (hasActiveSub) {
                emitResult(DualToolNavigateAction(BannerLocation.OutOfCredits))
              } else {
                emitResult(DualToolNavigateAction(BannerLocation.GenerateButton))
              }
            }
            if (insufficientCredits) {
              hasValidInput = true
            }
          }
        } else fragment.showKeyboard()
      }
      7 -> fragment.viewModel.trackEvent(AnalyticsEvent.PresetsClick).run {
        try {
          // Navigation action to the presets screen
          NavHostFragment.findNavController(fragment).navigate(ActionOnlyNavDirections(2131361879))
        } catch (e: Exception) { }
      }
      8 -> fragment.viewModel.trackEvent(AnalyticsEvent.ProButtonClick).run {
        fragment.launchPaywall(BannerLocation.ProButton)
      }
      else -> fragment.viewModel.trackEvent(AnalyticsEvent.InspireMeClick).run {
        fragment.generateViewModel.run {
          val list = exploreRepository.defaultPrompts
          // Seeded by the current time. random throws NoSuchElementException if the default prompt
          // list is empty.
          val prompt = list.random(Random(System.currentTimeMillis()))
          setPrompt(prompt)
          viewModelScope.launch { emitString(prompt) }
        }
      }
    }
  }
}
