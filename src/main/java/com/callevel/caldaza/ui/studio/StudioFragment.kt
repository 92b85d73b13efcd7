/*
 * The showcase screen is a Hilt-managed fragment that injects a VideoCacheManager by hand and
 * shares a StudioViewModel scoped to the studio navigation graph. onAttach must run first, because
 * onViewCreated passes videoCache to the featured VideoAdapter. onViewCreated restores progress
 * from the view model, builds a paged featured list with a snap helper and pager indicator plus a
 * category list, and starts the auto-scroll and state coroutines. onDestroyView undoes this: it
 * removes the adapter's lifecycle observer, drops both adapters and saves the progress bar value
 * back to the view model.
 */
package com.callevel.caldaza.ui.studio

import app.media.BaseBindingFragment
import app.media.VideoCacheManager
import app.paywall3.ActivityResult
import analytics.ScreenId
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import com.callevel.caldaza.databinding.FragmentStudioBinding
import app.navigation.progress.FragmentComponentImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.internal.Preconditions
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher
import app.studio.CategoryAdapter
import app.studio.StudioBindingInflater
import app.studio.StudioClickHandler
import app.studio.StudioFragmentInjector
import app.studio.StudioViewModel
import app.studio.VideoAdapter
import app.studio.launchAutoScroll
import app.studio.launchStudioState
import com.callevel.caldaza.R

class StudioFragment: BaseBindingFragment<FragmentStudioBinding>(StudioBindingInflater), GeneratedComponentManager<Any> {
    override val event: ScreenId = ScreenId.Showcase

    override fun onLayoutChanged(height: Int, margin: Int) {

    }

    var position = 0
    var contextWrapper: ContextWrapper? = null
    var disableGetContextFix = false
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    var injected = false
    /**
     * Set by inject() during onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoCache: VideoCacheManager
    // Shared with the category page through the studio graph's back stack entry.
    val viewModel by hiltNavGraphViewModels<StudioViewModel>(R.id.studio_navigation)
    /**
     * Holds the auto-scroll coroutine so that a new view can cancel the previous run before
     * launching another.
     */
    var collectJob: Job? = null

    override fun handleResult(result: ActivityResult) {
        super.handleResult(result)
    }

    fun initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * The injected flag makes the lookup run once per instance, even though both onAttach
     * overloads call this method.
     */
    fun inject() {
        if (!injected) {
            injected = true
            // Field injection read straight from the generated fragment component.
            videoCache = ((generatedComponent() as StudioFragmentInjector) as FragmentComponentImpl)
                .singletonComponent.videoCacheManagerProvider.get() as VideoCacheManager
        }
    }

    override fun getContext(): Context? {
        // When detached, this returns null unless the fix flag is set, as in a plain Fragment.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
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

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        // Double-checked creation of the component manager.
        if (componentManager == null) {
            // Double-checked locking: a second check under the lock stops two threads from each
            // creating a manager.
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
        // The observer was added to the fragment lifecycle, which outlives the view, so it is
        // removed here; otherwise that lifecycle would keep the adapter referenced and notify it
        // after the view is gone.
        lifecycle.removeObserver((binding.featuredList.adapter as VideoAdapter).lifecycleObserver)
        binding.featuredList.adapter = null
        binding.categoryList.adapter = null
        // Saving the progress here lets onViewCreated restore it when the view is recreated, for
        // example on return from the back stack.
        viewModel.progress = binding.progressBar.progress
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onActivityResult(result: ActivityResult) {
        handleResult(result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressBar.progress = viewModel.progress
        val featuredList = binding.featuredList
        // Needs videoCache, so inject() must already have run in onAttach.
        val featuredAdapter = VideoAdapter(videoCache, toolClickListener)
        lifecycle.addObserver(featuredAdapter.lifecycleObserver)
        featuredList.adapter = featuredAdapter
        binding.featuredList.setHasFixedSize(true)
        // The snap helper stops scrolling on one item at a time, so the list behaves like a pager,
        // which is the motion the pager indicator follows.
        PagerSnapHelper().attachToRecyclerView(binding.featuredList)
        binding.pagerIndicator.attachToPager(binding.featuredList, RecyclerViewAttacher())

        collectJob?.cancel()
        // Launched in the fragment's lifecycleScope, so only the cancel above ends an earlier run
        // when the view is recreated.
        collectJob = lifecycleScope.launch { launchAutoScroll() }

        binding.categoryList.adapter = CategoryAdapter(categoryClickListener, toolClickListener)
        binding.categoryList.setHasFixedSize(true)

        // This job is not stored; it ends only when the fragment's lifecycleScope is cancelled.
        lifecycleScope.launch { launchStudioState() }
    }

    /**
     * Both handlers are created with the fragment, before onViewCreated reads them, and differ
     * only in the integer passed; toolClickListener is shared by both adapters.
     */
    val toolClickListener = StudioClickHandler(this, 0)
    val categoryClickListener = StudioClickHandler(this, 1)
}
