/*
 * Fetches the feed once and writes the outcome into the view model's state: the new videos with
 * Success, or Error with the throwable while the previous videos stay.
 */
package feed

import app.media.LoadState
import kotlinx.coroutines.flow.update
import caldaza.model.Feed

suspend fun FeedViewModel.loadFeed(){
  val result = feedRepository.fetchFeed()
  result.onSuccess {
    uiState.update { state->
      state.copy(
        feed = Feed(it),
        state = LoadState.Success
      )
      }
  }.exceptionOrNull()?.let { throwable ->
    uiState.update { state->
      state.copy(
        state = LoadState.Error,
        error = throwable
      )
    }
  }
}
