/*
 * Shows one tool's looping preview video, title and thumbnail, and lets the user pick a single
 * media item from the main area or the generate button. The ExoPlayer belongs to the fragment, not
 * the view: it is built in onCreate, gets its media and is prepared in onStart, is stopped in
 * onStop and is released in onDestroy, and each new view only attaches it. View-model UI state is
 * passed to updateUi, and one-off events lead to navigation or a toast. Window insets are added to
 * the margins of the back and generate buttons.
 */
package com.callevel.caldaza.ui.studio.singleInput

import analytics.Screen
import analytics.ScreenId
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import app.image2.v_2
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentRenveRexBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.media.BaseBindingFragment
import app.media.VideoCacheManager
import app.media.VideoCacheManager.Companion.buildDefaultPlayer
import app.paywall3.ActivityResult
import app.paywall3.SettingsContract
import r2.e_2
import r2.j
import r2.k_2
import app.imageloader.size.g_2
import renverex.RenveRexUiState
import renverex.RenveRexViewModel

@AndroidEntryPoint
class RenveRexFragment : BaseBindingFragment<FragmentRenveRexBinding>(
    FragmentRenveRexBinding::inflate,
) {
    /**
     * Screen identifier this fragment hands to its base class.
     */
    override val event: Screen = ScreenId.SingleInputTool

    /**
     * Hilt injects this field during attach, so it is set before onCreate reads it.
     */
    @Inject
    lateinit var videoCache: VideoCacheManager
    /**
     * Outlives view recreation: a fragment whose view is rebuilt attaches the same instance to the
     * new PlayerView.
     */
    private lateinit var player: ExoPlayer

    private val viewModel: RenveRexViewModel by viewModels()

    /**
     * Registered while the fragment is being constructed, because result launchers must be
     * registered before the fragment reaches the created state.
     */
    private val pickMediaLauncher =
        registerForActivityResult(SettingsContract(5)) { result ->
            onActivityResult(result)
        }

    private val playerListener = object : Player.Listener {
        override fun onSurfaceSizeChanged(width: Int, height: Int) {
        }

        override fun onRenderedFirstFrame() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if buildDefaultPlayer returns null. REPEAT_MODE_ONE loops the single item,
        // and playWhenReady makes playback begin as soon as prepare completes.
        player = videoCache.buildDefaultPlayer()!!.apply {
            addListener(playerListener)
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
        }
    }

    override fun onStart() {
        super.onStart()
        // The item is set and prepared on every start because onStop's stop() returns the player
        // to idle, so each return to the screen replays the video from the beginning.
        val mediaItem = MediaItem.fromUri(Uri.parse(viewModel.toolData.videoUrl))
        player.setMediaItem(mediaItem)
        player.prepare()
    }

    override fun onStop() {
        super.onStop()
        // Halts playback and releases decoding resources while the screen is hidden, but keeps the
        // player reusable for the next onStart.
        player.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with creation in onCreate. The player cannot be used after this.
        player.release()
    }

    override fun onActivityResult(result: ActivityResult) {
        super.onActivityResult(result)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // Attaches the fragment-scoped player to this view's PlayerView, so playback started in
        // onStart appears here.
        binding.playerView.player = player
        binding.title.text = viewModel.toolData.name

        val thumbnail = binding.thumbnail
        val thumbUrl = viewModel.toolData.thumbUrl
        // The builder is filled in place (URL in c, the thumbnail view through k_2.c, then j.a and
        // k = FILL) and only then built by a(). The finished request goes to the loader from
        // v_2.a.
        val imageLoader = v_2.a(thumbnail.context)
        val requestBuilder = e_2(thumbnail.context)
        requestBuilder.c = thumbUrl
        k_2.c(requestBuilder, thumbnail)
        j.a(requestBuilder)
        requestBuilder.k = g_2.FILL
        val request = requestBuilder.a()
        imageLoader.b(request)
        // Runs after the binding exists, because the listeners and collectors all touch binding
        // views.
        setupListeners()
        observeUi()
        observeSideEffects()
    }

    private fun setupListeners() {
        // The whole content area and the generate button open the same single-media picker, with
        // allowMix = true.
        binding.mainContent.setOnClickListener {
            pickMediaLauncher?.pickSingleMedia(allowMix = true)
        }
        binding.generateButton.setOnClickListener {
            pickMediaLauncher?.pickSingleMedia(allowMix = true)
        }
        binding.backButton.setOnClickListener {
            // Pops back one destination in the navigation graph.
            findNavController().navigateUp()
        }
        binding.prompt.setOnClickListener {
        }
    }

    private fun observeUi() {
        // Collection runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed and never touches a dead binding. It keeps running while the fragment is
        // stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .collect { state ->
                    updateUi(state)
                }
        }
    }

    private fun updateUi(state: RenveRexUiState) {
    }

    private fun observeSideEffects() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Events are handled one at a time in arrival order. Each navigation builds generated
            // Directions that carry the args from the event.
            viewModel.events.collect { event ->
                when (event) {
                    is RenveRexViewModel.RenveRexEvent.NavigateToEditBeforeAfterScreen -> {
                        val args = RenveRexFragmentDirections
                            .actionNavSingleInputToNavEditBeforeAfter(event.args)
                        findNavController().navigate(args)
                    }

                    is RenveRexViewModel.RenveRexEvent.NavigateToEditScreen -> {
                        val args = RenveRexFragmentDirections
                            .actionNavSingleInputToNavEditImage(event.args)
                        findNavController().navigate(args)
                    }

                    is RenveRexViewModel.RenveRexEvent.ShowToastError -> {
                        Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                    }

                    // NavigateBack has no `is`, so it is matched by equality against a single
                    // object instance.
                    RenveRexViewModel.RenveRexEvent.NavigateBack -> {
                        findNavController().navigateUp()
                    }
                }
            }
        }
    }

    /**
     * Adds the insets to the margins already present rather than replacing them. For example, a
     * top margin of 16 with an inset of 24 becomes 40, and a second call with 24 makes it 64.
     */
    override fun onLayoutChanged(
        topInset: Int,
        bottomInset: Int,
    ) {
        val backButton = binding.backButton
        val backButtonParams = backButton.layoutParams as ViewGroup.MarginLayoutParams
        backButtonParams.topMargin += topInset
        // Assigning layoutParams again requests a new layout, so the changed margin takes effect.
        backButton.layoutParams = backButtonParams
        val generateButton = binding.generateButton
        val generateButtonParams = generateButton.layoutParams as ViewGroup.MarginLayoutParams
        generateButtonParams.bottomMargin += bottomInset
        generateButton.layoutParams = generateButtonParams
    }

}
