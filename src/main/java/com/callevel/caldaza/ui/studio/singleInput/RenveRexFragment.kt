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
import android.app.Activity
import android.content.Context
import com.callevel.caldaza.CaldazaApp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSingleImageToolBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.media.BaseBindingFragment
import app.media.VideoCacheManager
import app.media.VideoCacheManager.Companion.buildDefaultPlayer
import app.paywall3.ActivityResult
import app.ralvevia.tool.ThumbnailRefresher
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import app.media.LoadState
import kotlinx.coroutines.flow.first
import renverex.RenveRexViewModel
import renverex.FragmentRenveRexBindingInflater
import renverex.RenveRexClickListener
import renverex.LaunchUiStateCollectionSuspend
import renverex.LaunchEventCollectionSuspend

@AndroidEntryPoint
class RenveRexFragment : BaseBindingFragment<FragmentSingleImageToolBinding>(
    FragmentRenveRexBindingInflater,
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
    lateinit var player: ExoPlayer

    val viewModel: RenveRexViewModel by viewModels()

    /**
     * Registered while the fragment is being constructed, because result launchers must be
     * registered before the fragment reaches the created state.
     */
    val cropImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // Only a finished crop counts; a cancelled one keeps the photo already chosen.
            val path = result.data?.getStringExtra("CROP_IMAGE_RESULT_KEY")
            if (result.resultCode == Activity.RESULT_OK && path != null) {
                val uri = Uri.parse(path)
                binding.selectImageButton.visibility = View.GONE
                Glide.with(this).load(uri).centerCrop().into(binding.image)
                viewModel.setImageUri(uri)
            }
        }

    // Clears the poster over the preview once the video is no longer buffering.
    private val playerListener = ThumbnailRefresher(this, 1)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The field's injection: the app-wide component provides the video cache.
        videoCache = (context.applicationContext as CaldazaApp).component.videoCacheManagerProvider.get() as VideoCacheManager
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
        // Until the tool is loaded there is nothing to play; showTool then starts it.
        if (!viewModel.toolLoaded) return
        val mediaItem = MediaItem.fromUri(Uri.parse(viewModel.category.videoUrl))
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

    override fun onDestroyView() {
        // The player outlives the view, so the old view lets go of it.
        binding.previewVideo.player = null
        super.onDestroyView()
    }

    override fun onActivityResult(result: ActivityResult) {
        super.onActivityResult(result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the fragment-scoped player to this view's PlayerView, so playback started in
        // onStart appears here.
        binding.previewVideo.player = player
        // Runs after the binding exists, because the listeners and collectors all touch binding
        // views.
        setupListeners()
        observeUi()
        observeSideEffects()
        viewLifecycleOwner.lifecycleScope.launch {
            // The tool may still be loading; its title, poster and preview come once it is in.
            if (viewModel.uiState.first { it.state != LoadState.Initial }.state != LoadState.Error) showTool()
        }
    }

    private fun showTool() {
        binding.toolTitle.text = viewModel.category.name

        val thumbnail = binding.thumbnail
        val thumbUrl = viewModel.category.thumbnailUrl
        // The builder is filled in place (the URL, the thumbnail view, crossfade and FILL) and only
        // then built. The finished request goes to the app's image loader.
        val imageLoader = Coil.imageLoader(thumbnail.context)
        val requestBuilder = ImageRequest.Builder(thumbnail.context)
        requestBuilder.data(thumbUrl)
        requestBuilder.target(thumbnail)
        requestBuilder.crossfade(true)
        requestBuilder.scale(Scale.FILL)
        val request = requestBuilder.build()
        imageLoader.enqueue(request)
        // Started already: the preview is set up here, as onStart found no tool yet.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(viewModel.category.videoUrl)))
            player.prepare()
        }
    }

    private fun setupListeners() {
        // The photo card and its button open the cropper with the tool's ratios.
        binding.imageCard.setOnClickListener(RenveRexClickListener(this, 0))
        binding.selectImageButton.setOnClickListener(RenveRexClickListener(this, 0))
        binding.generateButton.setOnClickListener(RenveRexClickListener(this, 1))
        binding.backButton.setOnClickListener {
            // Pops back one destination in the navigation graph.
            findNavController().navigateUp()
        }
        binding.btnSound.setOnClickListener(RenveRexClickListener(this, 3))
    }

    private fun observeUi() {
        // Collection runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed and never touches a dead binding. It keeps running while the fragment is
        // stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            LaunchUiStateCollectionSuspend(this@RenveRexFragment)()
        }
    }

    private fun observeSideEffects() {
        // Events are handled one at a time in arrival order: progress after a started generation,
        // a paywall without credits, a dialog for a refused photo.
        viewLifecycleOwner.lifecycleScope.launch {
            LaunchEventCollectionSuspend(this@RenveRexFragment)()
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
