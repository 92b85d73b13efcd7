/*
 * Routes clicks from five views of the dual-image tool screen through one listener, with the
 * action chosen by the index given at construction. The two image slots open the crop activity
 * through the fragment's two launchers, and the generate button either starts generation or opens
 * the paywall. The back button navigates up, and any other index toggles sound.
 */
package app.ralvevia.tool

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.explore.DualToolNavigateAction
import app.media.LoadState
import app.paywall3.BannerLocation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.callevel.caldaza.ui.cropper.CropImageActivity
import com.callevel.caldaza.ui.studio.dualInput.RalveViaToolFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import caldaza.model.VideoStatusGroups

internal class DualToolClickListener(
    private val fragment: RalveViaToolFragment,
    private val index: Int // 0 first image, 1 second image, 2 generate button, 3 back button, else sound toggle
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                // toolConfig must be loaded before a slot is tapped, or requireNotNull throws
                // IllegalArgumentException; it is sent as a one-element ArrayList so that putExtra
                // takes it as Serializable.
                val cropPreset =
                    requireNotNull(fragment.viewModel.toolConfig)
                val intent = Intent(fragment.requireContext(), CropImageActivity::class.java)
                intent.putExtra(
                    "ASPECT_RATIO_ARGUMENT_KEY",
                    ArrayList(listOf(cropPreset))
                )
                fragment.firstPickerLauncher.launch(intent)
            }

            1 -> {
                val cropPreset =
                    requireNotNull(fragment.viewModel.toolConfig)
                val intent = Intent(fragment.requireContext(), CropImageActivity::class.java)
                intent.putExtra(
                    "ASPECT_RATIO_ARGUMENT_KEY",
                    ArrayList(listOf(cropPreset))
                )
                fragment.secondPickerLauncher.launch(intent)
            }

            2 -> {
                // A video still being made (the activity's poll) blocks generation. The dialog
                // replaces the rest of the action.
                if (fragment.mainViewModel.state.value.status in VideoStatusGroups.processing) {
                    MaterialAlertDialogBuilder(fragment.requireActivity())
                        .setTitle(2132017361)
                        .setMessage(2132017359)
                        .setPositiveButton(fragment.getString(2132017360), null)
                        .show()
                    return
                }

                // The non-null assertion assumes clicks only arrive while the fragment's view
                // exists.
                val binding = fragment.binding!!
                if (!binding.generateButton.isEnabled) return
                val viewModel = fragment.viewModel
                val mutableState = viewModel.uiState
                val isSubscribed = mutableState.value.hasActiveSub
                // Credits are checked before subscription. With a positive balance the state is
                // set to Loading first, so the state collector shows progress before
                // generateResult runs. With a balance of 0, a subscriber gets the OutOfCredits
                // paywall and anyone else gets the GenerateButton one.
                if (viewModel.uiState.value.creditBalance > 0) {
                    mutableState.update { it.copy(state = LoadState.Loading) }
                    viewModel.generateResult()
                } else if (isSubscribed) {
                    val event = DualToolNavigateAction(BannerLocation.OutOfCredits)
                    viewModel.emitEvent(event)
                } else {
                    val event = DualToolNavigateAction(BannerLocation.GenerateButton)
                    viewModel.emitEvent(event)
                }
            }

            // Pops the tool screen off the navigation stack.
            3 -> NavHostFragment.findNavController(fragment).navigateUp()

            else -> {
                val binding = fragment.binding!!
                binding.soundToggle.isChecked = !binding.soundToggle.isChecked
                // A player at volume 0f is set to 100f and any other volume to 0f; the toggle's
                // checked flag is flipped separately and is not consulted.
                val startVolume = if (fragment.player.volume == 0f) 100f else 0f
                binding.playerView.player?.volume = startVolume
            }
        }
    }
}
