package com.callevel.caldaza.ui.result

import analytics.Screen
import analytics.ScreenId
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.flags.FragmentGetContextFix
import app.media.BaseBindingFragment
import app.media.TapGestureListener
import app.media.VideoCacheManager
import com.callevel.caldaza.databinding.FragmentResultBinding
import app.navigation.progress.FragmentComponentImpl
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.callevel.caldaza.R
import com.google.android.material.color.MaterialColors
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import caldaza.model.VideoData
import dagger.hilt.internal.Preconditions
import ui.result.support.ResultBindingInflater
import ui.result.support.ResultClickListener
import ui.result.support.ResultFragmentInjector
import ui.result.support.ResultViewModel
import ui.result.support.ResultPlayerListener
import ui.result.support.ResultStateCollector
import ui.result.support.ResultStateJob

class ResultFragment :
    BaseBindingFragment<FragmentResultBinding>(bindingInflater = ResultBindingInflater),
    GeneratedComponentManager<Any> {
    lateinit var player: Player
    lateinit var videoCache: VideoCacheManager
    private var gestureDetector: GestureDetector? = null
    private var playbackUpdater: Job? = null
    /**
     * Starts at -1 so the first real position, even 0, always differs and gets drawn.
     */
    var lastPosition = -1L
    private val isResultScreen = true

    private val resultListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Slider range follows the loaded video
            if (playbackState == Player.STATE_READY && player.duration > 0) {
                // Duration is unknown before STATE_READY and can be negative, so valueTo is set
                // only for a positive value; a 12500 ms video gives a range of 0 to 12500.
                binding.timelineSlider.valueTo = player.duration.toFloat()
            }
        }
    }

    private val componentLock = Any()
    private var injected: Boolean = false
    private val screenId = ScreenId.GenerationResult
    internal val resultViewModel by hiltNavGraphViewModels<ResultViewModel>(R.id.ChatFragment)
    private val args: ResultFragmentArgs by navArgs()

    private val shareLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { }

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private var hiltContextWrapper: ContextWrapper? = null
    private var contextInjected: Boolean = false

    override val event: Screen get() {
        return screenId
    }

    override fun onLayoutChanged(topInset: Int, bottomInset: Int) {
        // Adjust close button margins to respect insets
        binding.closeButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The inset is added on top of the margin already in the layout.
            topMargin += topInset
        }

        // Adjust details padding to respect insets
        binding.detailsConstraintLayout.setPadding(
            binding.detailsConstraintLayout.paddingLeft,
            binding.detailsConstraintLayout.paddingTop,
            binding.detailsConstraintLayout.paddingRight,
            bottomInset,
        )
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views receive the Hilt wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = hiltContextWrapper
        // The same fragment instance must never be attached to a different activity.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        ensureInjected()
        ensureVideoCache()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureInjected()
        ensureVideoCache()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The player lives from onCreate to onDestroy, longer than the view, which only rebinds to
        // it. The !! throws if no player is returned.
        player = videoCache.createPlayer { }!!
        player.addListener(ResultPlayerListener(this))
        // Loops the single result video.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.playWhenReady = true
        player.addListener(resultListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.playerView.player = player
        // A recreated view takes the range of the video the player already holds (the ready
        // state's own update), and draws its position again even where playback is paused.
        resultListener.onPlaybackStateChanged(player.playbackState)
        lastPosition = -1L

        // Keep the timeline in sync with the playback position
        playbackUpdater?.cancel()
        // Polls once per frame and redraws only when the position changes. The previous job is
        // cancelled first so a recreated view never has two loops, and onDestroyView cancels it.
        playbackUpdater = lifecycleScope.launch {
            while (isActive) {
                val position = player.currentPosition
                if (position != lastPosition && isSeekEnabled) {
                    lastPosition = position
                    updatePosition(position)
                }
                awaitFrame()
            }
        }

        gestureDetector = GestureDetector(
            requireActivity(),
            TapGestureListener {
                // A tap toggles play and pause.
                if (player.isPlaying) player.pause() else player.play()
            },
        )

        // Set try button visibility based on explore status
        binding.tryButton.isVisible = args.isExplore

        // Set publish button visibility based on explore status
        binding.publishButton.isVisible = !args.isExplore

        // Update timeline slider position bottom margin based on explore status
        val timeLineSliderMarginPx =
            if (args.isExplore) 0.dp else 16.dp
        binding.timelineSlider.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin += timeLineSliderMarginPx
        }

        // Returns false when no detector exists, so the touch is not consumed.
        binding.root.setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event) ?: false
        }

        binding.closeButton.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.shareButton.setOnClickListener {
            ResultClickListener(this, ResultClickListener.CLICK_SHARE_VIDEO).onClick(it)
        }

        binding.downloadButton.setOnClickListener {
            ResultClickListener(this, ResultClickListener.CLICK_DOWNLOAD_VIDEO).onClick(it)
        }

        binding.deleteButton.setOnClickListener {
            ResultClickListener(this, ResultClickListener.CLICK_DELETE_VIDEO).onClick(it)
        }

        binding.tryButton.setOnClickListener {
            ResultClickListener(this, ResultClickListener.CLICK_TRY_VIDEO).onClick(it)
        }

        binding.detailsButton.setOnClickListener {
            ResultClickListener(this, ResultClickListener.CLICK_COPY_PROMPT).onClick(it)
        }

        binding.reportButton.setOnClickListener {
            ResultClickListener(this, ResultClickListener.CLICK_REPORT_VIDEO).onClick(it)
        }

        binding.publishButton.setOnClickListener {
            if (resultViewModel.localDataSource.user.userName == null) findNavController().navigate(R.id.action_result_to_username) else ResultClickListener(this, ResultClickListener.CLICK_PUBLISH_VIDEO).onClick(it)
        }

        binding.nextButton.setOnClickListener {
            ResultClickListener(this, ResultClickListener.CLICK_CREATE_NEW).onClick(it)
        }

        binding.timelineSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                // Only user drags seek. Programmatic updates from updatePosition also fire this
                // listener, and seeking on those would fight playback.
                player.seekTo(selectedIndex, value.toLong())
            }
        }

        // Set card background color
        binding.cardView.setCardBackgroundColor(
            ColorUtils.setAlphaComponent(getColor(2130968889), 220),
        )

        viewLifecycleOwner.lifecycleScope.launch {
            ResultStateJob(this@ResultFragment).run()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            resultViewModel.eventFlow.collect(ResultStateCollector(this@ResultFragment, 1))
        }

        resultViewModel.refresh()
    }

    /**
     * Saves the video to the device, the download button showing a spinner meanwhile, then says
     * whether it worked.
     */
    suspend fun downloadVideo(videoData: VideoData) {
        setDownloadingState(true)
        // downloadAndSave returns false instead of throwing, so the button state is always
        // restored afterwards. Only a cancellation, which ends the download with the screen, is
        // passed on.
        val saved = downloadAndSave(videoData)
        setDownloadingState(false)
        Toast.makeText(
            requireContext(),
            if (saved) R.string.label_download_success else R.string.label_download_failed,
            Toast.LENGTH_SHORT,
        ).show()
    }

    private suspend fun downloadAndSave(videoData: VideoData): Boolean {
        return try {
            // Download video
            val videoFile: File = requireNotNull(downloadVideo(videoData.url, videoData.id))
            // API 29 and above save through MediaStore into Movies (its video collection refuses
            // Download); older versions copy the file into the public Downloads directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveToGallery(videoFile, Environment.DIRECTORY_MOVIES, "video/mp4", "${videoData.id}.mp4")
            } else {
                saveToPublicDirectory(
                    videoFile,
                    Environment.DIRECTORY_DOWNLOADS,
                    "${videoData.id}.mp4",
                )
            }
            true
        } catch (e: CancellationException) {
            // A download cancelled with the screen ends here, with nothing to report.
            throw e
        } catch (e: Exception) {
            false
        }
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onResume() {
        super.onResume()
        // Re-prepares after onPause only when a media item is already set.
        if (player.currentMediaItem != null) {
            player.prepare()
        }
    }

    private fun setDownloadingState(isDownloading: Boolean) {
        // Set text color to transparent when downloading, otherwise use the theme color
        binding.downloadButton.setTextColor(
            if (isDownloading) {
                Color.TRANSPARENT
            } else {
                getColor(
                    2130968856,
                )
            },
        )
        binding.downloadButton.isEnabled = !isDownloading
        binding.downloadProgressIndicator.isVisible = isDownloading
    }

    private fun setShareState(isSharing: Boolean) {
        // Set text color to transparent when sharing, otherwise use the theme color
        binding.shareButton.setTextColor(if (isSharing) Color.TRANSPARENT else getColor(2130968856))
        binding.shareButton.isEnabled = !isSharing
        binding.shareProgressIndicator.isVisible = isSharing
    }

    /**
     * Shares the video file through the system chooser, the share button showing a spinner while
     * it downloads.
     */
    suspend fun shareVideo(videoData: VideoData) {
        setShareState(true)
        // If the download yields null, no chooser opens and the caller still clears the sharing
        // state.
        val file = runCatching { downloadVideo(videoData.url, videoData.id) }.getOrNull()
        setShareState(false)
        if (file == null) return
        val contentUri: Uri = FileProvider.getUriForFile(
            requireContext(),
            "com.callevel.caldaza.provider",
            file,
        )
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, contentUri)
            // The read grant covers URIs in the data and ClipData, so the ClipData below lets the
            // receiving app open the content URI through the chooser.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            clipData = ClipData.newUri(
                requireContext().contentResolver,
                null,
                contentUri,
            )
            type = "video/mp4"
        }
        val shareIntent = Intent.createChooser(sendIntent, null)
        // The result callback is empty; the launcher only starts the chooser.
        shareLauncher.launch(shareIntent)
    }

    private fun ensureVideoCache() {
        // The injected flag makes the cache lookup run once, even though both onAttach overloads
        // call this.
        if (!injected) {
            injected = true
            videoCache = ((generatedComponent() as ResultFragmentInjector) as FragmentComponentImpl)
                .singletonComponent.videoCacheManagerProvider.get() as VideoCacheManager
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playbackUpdater?.cancel()
        // The player outlives the view, so the old view lets go of it.
        binding.playerView.player = null
    }

    private fun updatePosition(position: Long) {
        // Ignore unset positions
        if (position < 0) return
        binding.timelineSlider.value = position.toFloat().coerceAtMost(binding.timelineSlider.valueTo)

        // Show the remaining time
        val inversePosition = (binding.timelineSlider.valueTo - binding.timelineSlider.value).toLong()
        binding.timeText.text = formatDuration(inversePosition)
    }

    private fun updatePublishButton(textId: Int, colorId: Int, enabled: Boolean, isVisible: Boolean) {
        binding.publishButton.apply {
            setTextColor(getColor(colorId))
            setText(textId)
            isEnabled = enabled
            this.isVisible = isVisible
        }
    }

    /**
     * The current media item index is passed to seekTo as the item index.
     */
    val selectedIndex
        get() =
            player.currentMediaItemIndex

    /**
     * Shows the video's publish state on the publish button, in the given colour. Only a video not
     * yet sent for review can be published (isReview); a state that can't be shown (isClickable
     * false) hides the button.
     */
    fun showPublishState(textId: Int, colorAttr: Int, isReview: Boolean, isClickable: Boolean) {
        updatePublishButton(textId, colorAttr, isReview, isClickable && !args.isExplore)
    }

    /**
     * False while the user holds the timeline, so playback does not move the thumb under the finger.
     */
    val isSeekEnabled: Boolean
        get() = !binding.timelineSlider.isPressed

    /**
     * Shows a playback position on the timeline.
     */
    fun seekTo(position: Long) = updatePosition(position)

    /**
     * m:ss of a time in milliseconds.
     */
    fun formatDuration(millis: Long): String = "%d:%02d".format(millis / 60_000, millis / 1_000 % 60)

    /**
     * The colour a theme attribute holds; white when the theme has none.
     */
    private fun getColor(attr: Int): Int = MaterialColors.getColor(requireView(), attr, Color.WHITE)

    private val Int.dp: Int
        get() = (this * resources.displayMetrics.density).toInt()

    override fun getContext(): Context? {
        // Before attach, this returns null unless the base context was already injected; otherwise
        // it returns the wrapper.
        return if (super.getContext() == null && !contextInjected) {
            null
        } else {
            ensureInjected()
            hiltContextWrapper
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    private fun ensureInjected() {
        if (hiltContextWrapper == null) {
            hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        // Lazily create the component manager once, guarded by a double check
        if (componentManager == null) {
            // Double-checked locking. The @Volatile field makes the instance built inside the lock
            // visible to threads that skip it.
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
