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

import androidx.lifecycle.V_2
import androidx.lifecycle.ViewModelProvider

import app.FragmentComponentImpl

import base.BindingFragment
import base.VideoCache

import callbacks.ResultHandler

import checks.Conditions

import clicks.ItemClickHandler

import com.google.android.gms.internal.measurement.I1_2
import com.callevel.caldaza.utils.AppFileProvider

import content.FileUris

import contracts.ResultContract

import coroutines.Launcher

import databinding.FragmentFeedBinding

import feed.FeedAdapter
import feedscreen.FeedCollectJob
import feedscreen.FeedFragmentInjector
import feedscreen.FeedLoadJob
import feedscreen.FeedObserveJob
import feedscreen.FeedViewModel
import feedscreen.OwnerFactorySource
import feedscreen.OwnerValueSource

import fragments.FragmentResultLauncher

import handlers.StateHolder

import injection.EntryPointSupport

import lazyinit.Lazies

import managers.FragmentComponentHolder
import managers.FragmentContext

import model.VideoItem

import owners.ComponentOwner

import providers.FragmentProducer

import screens.ScreenConfig

import snap.PagingSnapHelper

import viewmodels.LazyViewModel

/**
 * A fragment showing a list of generated videos.
 */
class FeedFragment : BindingFragment(FragmentFeedBinding::inflate), ComponentOwner {

    var componentContext: FragmentContext? = null

    var contextFixDisabled = false

    @Volatile
    var componentManager: FragmentComponentHolder? = null

    lateinit var videoCache: VideoCache

    val componentLock = Any()

    var injected = false

    val viewModel: FeedViewModel by run {
        val owner = Lazies.create(FragmentProducer(4, this))
        val storeProducer = OwnerValueSource(owner, 0)
        val extrasProducer = OwnerValueSource(owner, 1)
        val factoryProducer = OwnerFactorySource(this, owner, 0)
        LazyViewModel(FeedViewModel::class, storeProducer, factoryProducer, extrasProducer)
    }

    val shareLauncher =
        registerForActivityResult(ResultContract(5), ResultHandler(9)) as FragmentResultLauncher

    val adapterCallback = StateHolder(17, this)

    suspend fun saveVideo(video: VideoItem): Boolean {
        return try {
            val file = fetchVideoFile(video.url, video.name)
            // A null file throws here and is reported as false, like any other failure while
            // saving.
            requireNotNull(file)
            val directory = Environment.DIRECTORY_DOWNLOADS
            // API 29 and above save through MediaStore. Older versions write to the public
            // Downloads directory.
            if (Build.VERSION.SDK_INT >= 29) {
                saveToMediaStore(file, "video/mp4", video.name)
            } else {
                saveToPublicDirectory(file, "video/mp4", video.name, directory)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    suspend fun shareVideo(video: VideoItem) {
        // Sharing does nothing when the file cannot be fetched.
        val file = fetchVideoFile(video.url, video.name) ?: return

        AppFileProvider()
        val context = requireContext()
        // The authority must match the one declared for the file provider, or no URI is produced.
        val uri = FileUris.uriForFile(context, "com.example.caldaza.provider", file)

        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        intent.putExtra("android.intent.extra.STREAM", uri)
        intent.addFlags(1)
        // The URI is also set as clip data so the flags added above apply to it through the
        // chooser.
        intent.clipData = ClipData.newUri(requireContext().contentResolver, null, uri)
        intent.type = "video/mp4"
        shareLauncher.launch(Intent.createChooser(intent, null))
    }

    override fun screenConfig(): ScreenConfig? {
        return null
    }

    override fun getContext(): Context? {
        // Without a base context, null is returned unless the context fix is disabled. Otherwise
        // the wrapping context is created once and reused.
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentContext(super.getContext(), this)
            // The flag is read only once, when the wrapping context is first created.
            contextFixDisabled = EntryPointSupport.isContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        // Injection runs at most once, although both onAttach overloads call it.
        if (!injected) {
            injected = true
            videoCache = ((component() as FeedFragmentInjector) as FragmentComponentImpl)
                .appComponent.videoCacheProvider.get() as VideoCache
        }
    }

    override fun onAttach(activity: Activity) {
        called = true
        val context = componentContext
        // A fragment must not be re-attached to a different activity while holding the old
        // wrapping context.
        Conditions.checkState(
            context == null || FragmentComponentHolder.findActivity(context) === activity,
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

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return I1_2.a(this, super.getDefaultViewModelProviderFactory())
    }

    override fun component(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentHolder(this)
                }
            }
        }
        return componentManager!!.component()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setFullScreen(false)

        // The adapter is read from the binding before the view is gone, to detach its lifecycle
        // observer.
        val feedAdapter = (binding!! as FragmentFeedBinding).videoList.adapter as FeedAdapter?
        if (feedAdapter != null) {
            val observer = feedAdapter.lifecycleObserver
            if (observer != null) {
                val lifecycleOwner = getViewLifecycleOwner()
                lifecycleOwner.initialize()
                lifecycleOwner.lifecycleRegistry.removeObserver(observer)
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned so views inflated by this fragment receive the wrapping context.
        return inflater.cloneInContext(FragmentContext(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!! as FragmentFeedBinding).videoList.setHasFixedSize(true)

        val videoList = (binding!! as FragmentFeedBinding).videoList
        val itemClickHandler = ItemClickHandler(8, this)
        val feedAdapter = FeedAdapter(itemClickHandler, videoCache, adapterCallback)
        val lifecycleOwner = getViewLifecycleOwner()
        lifecycleOwner.initialize()
        // Registered on the view lifecycle. onDestroyView removes it from the same registry so it
        // does not outlive the view.
        lifecycleOwner.lifecycleRegistry.addObserver(feedAdapter.lifecycleObserver)
        feedAdapter.viewPreloadSizeProvider = hostActivity().viewPreloadSizeProvider
        videoList.adapter = feedAdapter

        val snapHelper = PagingSnapHelper()
        snapHelper.attachTo((binding!! as FragmentFeedBinding).videoList)

        Launcher.launch(V_2.e(this), null, FeedCollectJob(this, null), 3)
        Launcher.launch(V_2.e(this), null, FeedObserveJob(this, null), 3)

        val feedViewModel = viewModel
        // The load job is launched against the view model rather than the fragment.
        Launcher.launch(V_2.g(feedViewModel), null, FeedLoadJob(feedViewModel, null), 3)
    }
}
