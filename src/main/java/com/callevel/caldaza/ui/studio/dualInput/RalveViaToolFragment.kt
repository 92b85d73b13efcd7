/*
 * Shows a looping preview video for one tool, with two image slots, a generate button, a sound
 * toggle and a back button. One player is built in onCreate and serves every view this fragment
 * creates. It is attached in onViewCreated and detached in onDestroyView, loaded with the tool's
 * video in onStart, stopped in onStop and released in onDestroy. Results from the two
 * activity-result launchers, tagged 0 and 1, go to DualToolResultCallback, and control clicks go
 * to DualToolClickListener with an index per control.
 */
package com.callevel.caldaza.ui.studio.dualInput

import analytics.Screen
import analytics.ScreenId
import android.content.Context
import android.net.Uri
import com.callevel.caldaza.CaldazaApp
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import coil.load
import coil.size.Scale
import app.media.BaseBindingFragment
import app.media.VideoCacheManager
import app.media.VideoCacheManager.Companion.buildDefaultPlayer
import dagger.hilt.android.AndroidEntryPoint
import com.callevel.caldaza.databinding.FragmentRalveViaToolBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.activity.result.contract.ActivityResultContracts
import app.paywall3.ActivityResult
import app.ralvevia.tool.DualToolBindingInflater
import app.ralvevia.tool.DualToolClickListener
import app.ralvevia.tool.DualToolLifecycleStarter
import app.ralvevia.tool.DualToolResultCallback
import app.ralvevia.tool.DualToolStartedLauncher
import app.ralvevia.tool.RalveViaToolViewModel
import app.ralvevia.tool.ThumbnailRefresher

@AndroidEntryPoint
class RalveViaToolFragment :
    BaseBindingFragment<FragmentRalveViaToolBinding>(DualToolBindingInflater) {

    lateinit var player: ExoPlayer

    @Inject
    lateinit var videoCache: VideoCacheManager

    /**
     * viewModels() scopes this to the fragment, so it survives view recreation; its tool supplies
     * the title, thumbnail and video address.
     */
    val viewModel: RalveViaToolViewModel by viewModels()

    override val event: Screen = ScreenId.DualInputTool

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * fragment is created; the 0 here and the 1 below tell the two results apart.
     */
    val firstPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DualToolResultCallback(this, 0))

    val secondPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DualToolResultCallback(this, 1))

    // Clears the poster over the preview once the video is no longer buffering.
    private val playerListener = ThumbnailRefresher(this, 0)

    // Moves the back button below the top inset and the generate button above the bottom inset.
    override fun onLayoutChanged(top: Int, bottom: Int) {
        binding.backButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin += top
        }
        binding.generateButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin += bottom
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        super.onActivityResult(result)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The field's injection: the app-wide component provides the video cache.
        videoCache = (context.applicationContext as CaldazaApp).component.videoCacheManagerProvider.get() as VideoCacheManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance and released in onDestroy, so it outlives view
        // recreation. The !! throws if buildDefaultPlayer returns null.
        player = videoCache.buildDefaultPlayer()!!.apply {
            addListener(playerListener)
            // Loops the single media item, and playWhenReady starts playback as soon as prepare
            // finishes, with no separate play call.
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs once, for the player made in onCreate; a released player can't be prepared again,
        // so nothing uses it after this.
        player.release()
    }

    override fun onDestroyView() {
        // The player outlives the view, so the old view lets go of it.
        binding.playerView.player = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.playerView.player = player
        binding.headerTitleText.text = viewModel.tool.name
        binding.thumbnail.load(viewModel.tool.thumbnailUrl) {
            crossfade(true)
            scale(Scale.FILL)
        }
        // Each card and its add button get listeners built with the same index, the generate
        // button 2 and the sound toggle 4.
        binding.firstImageCard.setOnClickListener(DualToolClickListener(this, 0))
        binding.firstImageAddButton.setOnClickListener(DualToolClickListener(this, 0))
        binding.secondImageCard.setOnClickListener(DualToolClickListener(this, 1))
        binding.secondImageAddButton.setOnClickListener(DualToolClickListener(this, 1))
        binding.generateButton.setOnClickListener(DualToolClickListener(this, 2))
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
        binding.soundToggle.setOnClickListener(DualToolClickListener(this, 4))
        // Separate launches keep the two starts independent: in one coroutine the second would
        // wait for the first to return. Both are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            DualToolStartedLauncher(this@RalveViaToolFragment).start()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            DualToolLifecycleStarter(this@RalveViaToolFragment).start()
        }
    }

    override fun onStart() {
        super.onStart()
        // setMediaItem replaces whatever was loaded, and prepare is needed on each start because
        // stop in onStop leaves the player idle.
        val mediaItem = MediaItem.fromUri(Uri.parse(viewModel.tool.videoUrl))
        player.setMediaItem(mediaItem)
        player.prepare()
    }

    override fun onStop() {
        super.onStop()
        player.stop()
    }
}
