/*
 * Holds the explore videos, their load state and an optional error Throwable.
 */
package app.explore

import app.media.LoadState
import app.media.UiState
import caldaza.model.VideoData

data class ExploreUiState(
  val videos: List<VideoData>,
  override val state: LoadState,
  val errorMessage: Throwable?
) : UiState
