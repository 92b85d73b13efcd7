/*
 * Owns the feed screen's state and its one-off events. The state flow starts empty, a user-store
 * collection begins as soon as the view model is built, and feed loading and the click listeners
 * in this package rewrite the state. The events flow carries option choices and paywall navigation
 * to whoever collects it.
 */
package feed

import androidx.lifecycle.viewModelScope
import app.media.BaseViewModel
import app.media.LoadState
import app.preferences.UserSession
import app.repository.FeedRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import caldaza.model.Feed

class FeedViewModel(internal val feedRepository: FeedRepository, private val localDataSource: UserSession): BaseViewModel() {
  /**
   * Starts with no videos, LoadState.Empty, no active subscription and no error until something
   * updates it.
   */
  internal val uiState = MutableStateFlow(FeedUiState(Feed(listOf()), LoadState.Empty, false, null))
  val uiStateFlow = uiState.asStateFlow()
  /**
   * Built with no replay or buffer, so emit waits for every current collector and an event sent
   * while nobody collects is dropped.
   */
  protected val eventChannel = MutableSharedFlow<FeedEvent>()
  val events = eventChannel.asSharedFlow()

  init {
    viewModelScope.launch{
      localDataSource.getUserStore().collect(UiStateCollector(0, this@FeedViewModel))
    }
  }

  fun submitOption(options: FeedOptionAction, feedId: String) {
    // Looks the id up among the videos currently in state; an unknown id emits nothing.
    val option = uiState.value.feed.videos.firstOrNull{ it.id == feedId }
    if (option != null) {
      val event = OptionSelect(options, option)
      viewModelScope.launch{
        eventChannel.emit(event)
      }
    }
  }

  /**
   * The like-block sheet opens instead of a like; it offers the subscription.
   */
  suspend fun showPaywall() {
    eventChannel.emit(FeedEvent.Navigate)
  }

}
