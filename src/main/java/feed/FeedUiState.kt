/*
 * Holds one snapshot of the feed screen: videos, load state, subscription flag and last error.
 */
package feed

import app.media.LoadState
import app.media.UiState
import caldaza.model.Feed

data class FeedUiState(
  val feed: Feed,
  override val state: LoadState,
  val hasActiveSub: Boolean,
  val error: Throwable?
) : UiState
