package com.callevel.caldaza.ui.studio.dualInput

import analytics.Screen
import analytics.ScreenId
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import coil.load
import coil.size.Scale
import app.media.BaseBindingFragment
import app.media.VideoCacheManager
import app.media.VideoCacheManager.Companion.buildDefaultPlayer
import dagger.hilt.android.AndroidEntryPoint
import databinding.DualImageToolBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import result.ImagePickerContract
import result.ToolResult

@AndroidEntryPoint
class RalveViaToolFragment :
    BaseBindingFragment<DualImageToolBinding>(DualImageToolBinding::inflate) {

    private lateinit var player: ExoPlayer

    @Inject
    lateinit var videoCache: VideoCacheManager

    private val viewModel: RalveViaToolViewModel by viewModels()

    override val event: Screen = ScreenId.DualInputTool

    /**
     * Registered as property initializers because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val firstPickerLauncher =
        registerForActivityResult(ImagePickerContract()) { uri ->
            viewModel.selectImageOne(uri)
        }

    private val secondPickerLauncher =
        registerForActivityResult(ImagePickerContract()) { uri ->
            viewModel.selectImageTwo(uri)
        }

    private val playerListener =
        object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {}

            override fun onPlayerError(error: PlaybackException) {}
        }

    // Moves the back button below the top inset and the generate button above the bottom inset.
    override fun onLayoutChanged(top: Int, bottom: Int) {
        binding.backButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin += top
        }
        // Adds the inset to the existing margin, as with the back button.
        binding.generateButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin += bottom
        }
    }

    override fun onActivityResult(result: ToolResult) {
        super.onActivityResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance and released in onDestroy, so it outlives view
        // recreation. The !! throws if buildDefaultPlayer returns null.
        player = videoCache.buildDefaultPlayer()!!.apply {
            addListener(playerListener)
            // Loops the single preview clip and starts playback as soon as prepare finishes.
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view reattaches the same player.
        binding.previewVideo.player = player
        binding.toolTitle.text = viewModel.tool.title
        binding.thumbnail.load(viewModel.tool.thumbnailUrl) {
            crossfade(true)
            scale(Scale.FILL)
        }
        binding.imageOneSlot.setOnClickListener { firstPickerLauncher.launch(Unit) }
        binding.imageTwoSlot.setOnClickListener { secondPickerLauncher.launch(Unit) }
        binding.generateButton.setOnClickListener { viewModel.generatePressed() }
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
        binding.credits.setOnClickListener { viewModel.creditsPressed() }
        // Collected on the view lifecycle so the binding is not touched after the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.readiness.collect { state ->
                binding.generateButton.isEnabled = state.isValid
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.credits.collect { credits ->
                binding.credits.text = credits.toString()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Set and prepared on every start because onStop stops the player, returning it to the
        // idle state. With playWhenReady true, playback resumes once ready.
        val mediaItem = MediaItem.fromUri(Uri.parse(viewModel.tool.videoUrl))
        player.setMediaItem(mediaItem)
        player.prepare()
    }

    override fun onStop() {
        super.onStop()
        player.stop()
    }
}
