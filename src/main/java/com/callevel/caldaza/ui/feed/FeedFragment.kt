/*
 * Shows a snapping list of videos and lets the user save or share a video after downloading it.
 * onAttach wraps the base context and injects the video cache once, and onGetLayoutInflater and
 * getContext hand out that wrapped context. generatedComponent builds the component manager
 * lazily. onViewCreated builds the adapter from the injected cache, starts collecting feed state
 * and events, and asks the shared view model to load the feed. onDestroyView removes the adapter's
 * lifecycle observer that onViewCreated added.
 */
package com.callevel.caldaza.ui.feed

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider

import app.navigation.progress.FragmentComponentImpl

import app.media.BaseBindingFragment
import app.media.VideoCacheManager

import androidx.activity.result.contract.ActivityResultContracts

import dagger.hilt.internal.Preconditions

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import com.callevel.caldaza.R
import com.callevel.caldaza.utils.AppFileProvider

import androidx.core.content.FileProvider

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import com.callevel.caldaza.databinding.FragmentFeedBinding

import feed.FeedAdapter
import feed.collectFeedStateWhenStarted
import feed.FeedFragmentInjector
import feed.loadFeed
import feed.collectFeedEventsWhenStarted
import feed.FeedViewModel
import feed.FeedBindingInflater

import dagger.hilt.android.flags.FragmentGetContextFix

import androidx.hilt.navigation.fragment.hiltNavGraphViewModels

import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper

import caldaza.model.VideoData

import dagger.hilt.internal.GeneratedComponentManager

import analytics.Screen

import androidx.recyclerview.widget.PagerSnapHelper

/**
 * A fragment showing a list of generated videos.
 */
class FeedFragment : BaseBindingFragment<FragmentFeedBinding>(FeedBindingInflater::inflate), GeneratedComponentManager<Any> {

    /**
     * Built once by initializeComponentContext and returned by getContext from then on.
     */
    var componentContext: ContextWrapper? = null

    /**
     * Read from FragmentGetContextFix; while it is false, getContext returns null whenever the
     * fragment has no base context.
     */
    var contextFixDisabled = false

    @Volatile
    var componentManager: FragmentComponentManager? = null

    /**
     * Set by inject during onAttach, so it is ready before onViewCreated hands it to the adapter.
     */
    lateinit var videoCache: VideoCacheManager

    val componentLock = Any()

    var injected = false

    /**
     * Kept by the feed graph's entry, so the options sheet works on the same feed.
     */
    val viewModel: FeedViewModel by hiltNavGraphViewModels(R.id.feedFragment)

    /** The same view model, under the name the feed's items call it by. */
    fun getViewModel2() = viewModel

    /**
     * The chooser's result is not used; the launcher only starts it.
     */
    val shareLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * An already initialized Lazy that holds this fragment, passed to the adapter as its callback.
     */
    val adapterCallback = lazyOf(this)

    /**
     * Returns true only when both the download and the copy finish; requireNotNull turns a null
     * file into an exception, so that case, like any other failure, returns false.
     */
    suspend fun saveVideo(video: VideoData): Boolean {
        return try {
            val file = downloadVideo(video.url, video.id)
            requireNotNull(file)
            val directory = Environment.DIRECTORY_DOWNLOADS
            // Android 10 and later copy into the Movies collection with an mp4 MIME type, and
            // older versions write to the public Downloads directory; both name the file after the
            // id, so id 42 gives 42.mp4.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveToGallery(file, Environment.DIRECTORY_MOVIES, "video/mp4", "${video.id}.mp4")
            } else {
                saveToPublicDirectory(file, directory, "${video.id}.mp4")
            }
            true
        } catch (e: CancellationException) {
            // A download cancelled with the screen ends here, with nothing to report.
            throw e
        } catch (e: Exception) {
            false
        }
    }

    suspend fun shareVideo(video: VideoData) {
        // A failed or null download ends the share silently.
        val file = runCatching { downloadVideo(video.url, video.id) }.getOrNull() ?: return

        AppFileProvider()
        val context = requireContext()
        // The file is exposed as a content URI under the app's FileProvider authority instead of
        // as a file path.
        val uri = FileProvider.getUriForFile(context, "com.callevel.caldaza.provider", file)

        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        intent.putExtra("android.intent.extra.STREAM", uri)
        // The read grant and the ClipData let the receiving app open the URI without storage
        // access of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.clipData = ClipData.newUri(requireContext().contentResolver, null, uri)
        intent.type = "video/mp4"
        shareLauncher.launch(Intent.createChooser(intent, null))
    }

    /**
     * Returns null, so this fragment gives no Screen event.
     */
    override val event: Screen? get() {
        return null
    }

    override fun getContext(): Context? {
        // With the fix flag on, a fragment with no base context reports none; with it disabled,
        // the wrapper built earlier is still returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            // Runs only once; the flag is read from the same base context the wrapper is built on.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        // The flag makes injection run once, even though both onAttach overloads call it.
        if (!injected) {
            injected = true
            videoCache = ((generatedComponent() as FeedFragmentInjector) as FragmentComponentImpl)
                .singletonComponent.videoCacheManagerProvider.get() as VideoCacheManager
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // A context from an earlier attach must belong to this same activity; a retained fragment
        // attached to another activity fails here.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun generatedComponent(): Any {
        // Double-checked locking, so only one manager is built even when two threads call this at
        // once.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The observer was added to the view lifecycle in onViewCreated; removing it keeps the
        // adapter from following a view that is gone.
        val feedAdapter = binding.videoList.adapter as FeedAdapter?
        if (feedAdapter != null) {
            val observer = feedAdapter.lifecycleObserver
            if (observer != null) {
                val lifecycleOwner = getViewLifecycleOwner()
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through the cloned inflater get the Hilt context wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.videoList.setHasFixedSize(true)

        val videoList = binding.videoList
        // Read on each call, so the adapter sees the current subscription state rather than the
        // state at creation.
        val itemClickHandler = { viewModel.uiState.value.hasActiveSub }
        val feedAdapter = FeedAdapter(itemClickHandler, videoCache, adapterCallback)
        val lifecycleOwner = getViewLifecycleOwner()
        lifecycleOwner.lifecycle.addObserver(feedAdapter.lifecycleObserver)
        feedAdapter.bottomInset = mainViewModel.lastHeight
        videoList.adapter = feedAdapter

        // Snaps the list so one item settles at a time, like pages.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.videoList)

        // Launched in the fragment's lifecycleScope, so these collectors end when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch { collectFeedStateWhenStarted(this@FeedFragment) }
        lifecycleScope.launch { collectFeedEventsWhenStarted(this@FeedFragment) }

        val feedViewModel = viewModel
        // Loading runs in the view model's scope, so it goes on while the view is rebuilt and ends
        // only when the view model is cleared.
        feedViewModel.viewModelScope.launch { feedViewModel.loadFeed() }
    }
}
