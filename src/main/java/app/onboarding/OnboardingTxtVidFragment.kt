/*
 * Shows one onboarding page with a looping video and a prompt that appears one character at a
 * time, both taken from fragment arguments. The player is built in onCreate and released in
 * onDestroy. It gets its media item and is prepared on every onStart, and is attached to each new
 * view in onViewCreated, so it outlives view recreation. While the view is resumed, events from
 * the view model shared across the onboarding graph go to a page collector.
 */
package app.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.Screen
import analytics.ScreenId
import app.media.BaseBindingFragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.callevel.caldaza.R
import com.callevel.caldaza.databinding.FragmentOnboardingPageBinding
import kotlinx.coroutines.launch

class OnboardingTxtVidFragment : BaseBindingFragment<FragmentOnboardingPageBinding>(OnboardingPage1BindingInflater.INFLATER) {

    var player: ExoPlayer? = null

    /**
     * Throws if the fragment has no arguments; a missing key reads as 0.
     */
    val position: Int
        get() = arguments?.getInt("ARGS_POSITION_KEY")!!
    /**
     * Scoped to the onboarding navigation graph, so every fragment in that graph gets the same
     * instance.
     */
    val viewModel by hiltNavGraphViewModels<OnboardingViewModel>(R.id.onboarding_graph)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        player = ExoPlayer.Builder(requireContext()).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            // Preparing loads the media but leaves it paused until playWhenReady is set to true.
            playWhenReady = false
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    override fun onStart() {
        super.onStart()
        // Throws if the URI argument is missing; the media item is replaced and prepared again on
        // each start.
        val uri = arguments?.getString("ARGS_URI_KEY")!!
        player?.setMediaItem(MediaItem.fromUri(Uri.parse(uri)))
        player?.prepare()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.playerView.player = player

        binding.promptText.setDelay(30)
        val promptText = binding.promptText
        val prompt = arguments?.getString("ARGS_PROMPT_KEY")!!
        val characterAdder = promptText.characterAdder
        val typingHandler = promptText.typingHandler
        // Starts typing the prompt unless the view is still typing an earlier text
        if (!promptText.isTyping) {
            promptText.isTyping = true
            promptText.textToType = prompt
            promptText.charIndex = 0
            promptText.text = ""
            // Clears any pending typing step so only one chain of character posts runs.
            typingHandler.removeCallbacks(characterAdder)
            typingHandler.postDelayed(characterAdder, promptText.delayMillis)
        } else {
            Toast.makeText(requireContext(), "Typewriter busy typing: " + promptText.textToType, Toast.LENGTH_SHORT).show()
        }

        launchPageOnePositionEvents()

        lifecycleScope.launch {
            // Collection is cancelled when the view drops below resumed and restarts on the next
            // resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.events.collect(
                    PageOnePageEventCollector(
                        this@OnboardingTxtVidFragment,
                        1
                    )
                )
            }
        }
    }

    override fun onLayoutChanged(
        inset: Int,
        bottomNavHeight: Int
    ) {
        binding.promptTextCard.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Adds to the current margin, so every call raises it by the inset again.
            topMargin += inset
        }
    }

    override val event: Screen = ScreenId.OnboardingTxtVidFeature

}
