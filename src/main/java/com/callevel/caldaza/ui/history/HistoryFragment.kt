/*
 * Shows a swipe-to-refresh list of VideoData items driven by HistoryViewModel's state flow.
 * onViewCreated wires the adapter, back button, toolbar and refresh listeners, and starts two
 * collectors tied to the view lifecycle. It then resets the state to an empty loading list and
 * launches fetchHistory, so every new view starts with a fresh load. toggleVideoSelection flips
 * selection by video id through the view model. Attachment, component lookup and context wrapping
 * follow the same guarded pattern as the prompt builder sheet.
 */
package com.callevel.caldaza.ui.history

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.media.BaseBindingFragment
import app.media.LoadState
import ui.clicks.ClickHandler
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import com.callevel.caldaza.databinding.FragmentHistoryBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import app.history.HistoryAdapter
import app.history.FragmentHistoryBindingInflater
import app.history.HistoryInjector
import app.history.HistoryUiState
import app.history.HistoryViewModel
import app.history.SelectionActionModeCallback
import app.history.VideoItemClickHandler
import kotlinx.coroutines.launch
import app.history.IndexedListener
import dagger.hilt.internal.Preconditions
import analytics.Screen
import app.history.collectHistoryLifecycle
import analytics.ScreenId
import caldaza.model.VideoData

/**
 * The base class receives the binding inflater and provides binding.
 */
class HistoryFragment : BaseBindingFragment<FragmentHistoryBinding>(
  FragmentHistoryBindingInflater
), GeneratedComponentManager<Any> {
  private var componentContext: ContextWrapper? = null
  private var disableGetContextFix = false

  @Volatile
  private var componentManager: FragmentComponentManager? = null

  var actionMode: ActionMode? = null

  private val componentManagerLock = Any()
  private var injected = false

  override val event: Screen = ScreenId.History

  /**
   * viewModels() uses defaultViewModelProviderFactory below, so this view model is created through
   * Hilt's fragment factory and scoped to this fragment.
   */
  val historyViewModel: HistoryViewModel by viewModels()

  /**
   * The two handlers differ only in their integer argument. The adapter takes playListener as its
   * first argument and selectListener as its second.
   */
  private val playListener = VideoItemClickHandler(this, 0)

  private val selectListener = VideoItemClickHandler(this, 1)

  val actionModeCallback = SelectionActionModeCallback(this)

  /**
   * Offsets are added to the current margin and padding rather than assigned, so repeated calls
   * stack. Starting from a top margin of 0, two calls with top 24 leave it at 48.
   */
  override fun onLayoutChanged(top: Int, bottom: Int) {
    binding.appBarLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      topMargin += top
    }
    binding.recycler.updatePadding(bottom = binding.recycler.paddingBottom + bottom)
  }

  fun initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  override fun getContext(): Context? {
    if (super.getContext() == null && !disableGetContextFix) {
      return null
    }
    initializeComponentContext()
    return componentContext
  }

  /**
   * Shows the empty-state group and hides the refresh layout. The collector's non-empty branch
   * reverses both.
   */
  fun showEmptyState() {
    binding.emptyStateGroup.visibility = View.VISIBLE
    binding.historySwipeRefresh.visibility = View.GONE
  }

  /**
   * Flips the selected flag of the first state item whose video id matches. If no item matches,
   * nothing changes.
   */
  fun toggleVideoSelection(video: VideoData) {
    val item = historyViewModel.state.value.items.firstOrNull { it.video.id == video.id } ?: return
    if (item.selected) {
      historyViewModel.setSelected(video.id, false)
      return
    }
    historyViewModel.setSelected(video.id, true)
  }

  @Suppress("OVERRIDE_DEPRECATION")
  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val wrapper = componentContext
    // Fails if the fragment is attached to a different activity than the one its kept wrapper was
    // built on.
    Preconditions.checkState(
      wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    )
    initializeComponentContext()
    if (!injected) {
      injected = true
      // Requests the component. The cast throws ClassCastException unless the component implements
      // HistoryInjector.
      generatedComponent() as HistoryInjector
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    initializeComponentContext()
    if (!injected) {
      injected = true
      generatedComponent() as HistoryInjector
    }
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  // Double-checked creation of the component manager.
  override fun generatedComponent(): Any {
    // The outer check avoids locking once the manager exists. The inner check stops two threads
    // from each creating one.
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = FragmentComponentManager(this)
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    // Views inflated for this fragment get a wrapper context that carries the fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.recycler.setHasFixedSize(true)
    binding.recycler.adapter = HistoryAdapter(playListener, selectListener)
    binding.back.setOnClickListener(ClickHandler(9, this))
    binding.toolbar.setOnMenuItemClickListener(IndexedListener(22, this))
    binding.historySwipeRefresh.setOnRefreshListener(IndexedListener(23, historyViewModel))

    // Selection mode (the action mode) and the list's load states.
    viewLifecycleOwner.lifecycleScope.launch { collectHistoryLifecycle(this@HistoryFragment) }
    viewLifecycleOwner.lifecycleScope.launch {
      historyViewModel.state.collect { state ->
        binding.historySwipeRefresh.isRefreshing = state.state == LoadState.Loading
        // The empty state needs both a finished load and no items. Loading with 0 items keeps the
        // list and spinner; any other state with 0 items shows the empty view.
        if (state.state != LoadState.Loading && state.items.isEmpty()) {
          showEmptyState()
        } else {
          binding.emptyStateGroup.isVisible = false
          binding.historySwipeRefresh.isVisible = true
          (binding.recycler.adapter as HistoryAdapter).submitList(state.items)
        }
      }
    }

    // Starts the first load: the list is reset to a loading state before fetching.
    val state = historyViewModel.state
    // The state is replaced before the fetch is launched, so the collector sees Loading rather
    // than the previous items. The empty state stays hidden until the load ends.
    state.value = HistoryUiState(emptyList(), LoadState.Loading, null)
    // Runs in the view model's scope, so the fetch keeps running if this view is destroyed before
    // it finishes.
    historyViewModel.viewModelScope.launch {
      historyViewModel.fetchHistory()
    }
  }
}
