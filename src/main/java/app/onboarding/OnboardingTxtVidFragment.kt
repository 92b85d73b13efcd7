package app.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.Screen
import analytics.ScreenId
import app.media.BaseBindingFragment
import F0.G_2
import F0.r_2
import databinding.OnboardingPage1Binding
import kotlinx.coroutines.launch
import w0.y_2

class OnboardingTxtVidFragment : BaseBindingFragment<OnboardingPage1Binding>(OnboardingPage1Binding::inflate) {

    /**
     * Created in onCreate and dropped in onDestroy, so it outlives view recreation.
     */
    private var player: G_2? = null

    val position: Int
        get() = arguments?.getInt("ARGS_POSITION_KEY")!!
    private val viewModel by viewModels<OnboardingViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        player = r_2(requireContext()).a().apply {
            m0(1)
            l0(false)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        player?.f0()
        player = null
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so returning from stopped reloads the same URI.
        val uri = arguments?.getString("ARGS_URI_KEY")!!
        player?.j(y_2.a(Uri.parse(uri)))
        player?.e0()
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
            // Clears any pending step so only one character callback is queued.
            typingHandler.removeCallbacks(characterAdder)
            typingHandler.postDelayed(characterAdder, promptText.delayMillis)
        } else {
            Toast.makeText(null, "Typewriter busy typing: " + promptText.textToType, Toast.LENGTH_SHORT).show()
        }

        // Runs once per view creation, including after returning from the back stack.
        lifecycleScope.launch {
            viewModel.onPageShown(position)
        }

        lifecycleScope.launch {
            // Events are collected only while the view is resumed; collection restarts on each
            // resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.events.flow.collect(
                    PageOnePageEventCollector(
                        this@OnboardingTxtVidFragment,
                        1
                    )
                )
            }
        }
    }

    /**
     * Only the prompt card is moved below the top inset.
     */
    override fun shouldInsetRootView() = false

    override fun insetBinding(
        inset: Int,
        bottomNavHeight: Int
    ) {
        binding.promptTextCard.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin += inset
        }
    }

    override fun getEvent(): Screen = ScreenId.OnboardingTxtVidFeature

}
