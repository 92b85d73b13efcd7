/*
 * One listener class whose action code picks what a click does: 0 opens the crop screen with the
 * view model's aspect ratios, 1 starts generation or a paywall, 2 pops the back stack, and any
 * other value toggles the preview's sound. The generate and sound branches read fragment.binding
 * with !!, so they expect the fragment's view to exist when clicked.
 */
package renverex

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import androidx.navigation.fragment.findNavController
import app.explore.DualToolNavigateAction
import app.media.LoadState
import app.paywall3.BannerLocation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.callevel.caldaza.ui.cropper.CropImageActivity
import com.callevel.caldaza.ui.studio.singleInput.RenveRexFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.ArrayList
import caldaza.model.VideoStatusGroups

class RenveRexClickListener(
    private val fragment: RenveRexFragment,
    private val action : Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when(action){
            0->{
                // Throws IllegalArgumentException if the aspect ratios are still null when the
                // crop button is tapped.
                val aspectRatios = requireNotNull(fragment.viewModel.aspectRatios)

                val intent = Intent(fragment.requireContext(), CropImageActivity::class.java)
                // Copied into a java.util.ArrayList, which is Serializable, so putExtra can carry
                // it to the crop activity.
                intent.putExtra("ASPECT_RATIO_ARGUMENT_KEY", ArrayList(aspectRatios))
                fragment.cropImageLauncher.launch(intent)

            }
            1->{
                // A video still being made (the activity's poll) blocks generation; only the dialog shows.
                if (fragment.mainViewModel.state.value.status in VideoStatusGroups.processing) {
                    MaterialAlertDialogBuilder(fragment.requireActivity())
                        .setTitle(2132017361)
                        .setMessage(2132017359)
                        .setPositiveButton(fragment.getString(2132017360), null)
                        .show()
                } else {
                    val binding = fragment.binding!!

                    // A click on a disabled generate button does nothing; the state collector sets
                    // isEnabled from isGenerateEnabled.
                    if(binding.generateButton.isEnabled){

                        val viewModel = fragment.viewModel


                        val state = viewModel.uiState
                        val hasActiveSub = state.value.hasActiveSub

                        // Credits are checked before subscription. A balance of 3 starts
                        // generation; a balance of 0 or below opens the paywall, placed at
                        // OutOfCredits with an active subscription and at GenerateButton without
                        // one.
                        if (viewModel.uiState.value.creditBalance > 0) {
                            // Loading is set at once, before the coroutine runs, so the loading
                            // state is emitted before generation starts.
                            state.update { it.copy(state = LoadState.Loading) }
                            viewModel.viewModelScope.launch { viewModel.generate() }
                        }

                        else if (hasActiveSub) {
                            val event = DualToolNavigateAction(BannerLocation.OutOfCredits)
                            viewModel.viewModelScope.launch { viewModel.navigate(event) }
                        }

                        else {
                            val event = DualToolNavigateAction(BannerLocation.GenerateButton)
                            viewModel.viewModelScope.launch { viewModel.navigate(event) }
                        }
                    }

                }
            }
            2->{
                fragment.findNavController().popBackStack()
            }
            else->{
                val binding = fragment.binding!!
                binding.btnSound.isChecked = !binding.btnSound.isChecked
                // Volume is read from fragment.player: 0 becomes 100, and any other value becomes
                // 0.
                val volume = if (fragment.player.volume == 0f) 100f else 0f

                val player : Player? = fragment.binding!!.previewVideo.player
                // The preview may have no player; then only the checkbox flips.
                player?.volume = volume
            }
        }
    }



}
