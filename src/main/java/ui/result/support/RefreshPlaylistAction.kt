/*
 * Reloads the result screen's playlist. It fetches the videos through the view model, keeps only
 * those whose status is SUCCEEDED and starts at the one whose id matches the view model's videoId.
 * The outcome replaces the view model's mutable UI state in a single assignment, so each refresh
 * produces one new state for its collectors.
 */
package ui.result.support

import app.media.LoadState
import caldaza.model.VideoStatus

internal class RefreshPlaylistAction(private val viewModel: ResultViewModel) {
    suspend operator fun invoke() {
        // Result.map transforms only a successful fetch. A failed fetch carries its exception
        // unchanged to the fold below.
        val feedResult = viewModel.fetchVideos().map { videos ->
            val availableVideos = videos.filter { it.status == VideoStatus.SUCCEEDED }
            // indexOfFirst gives -1 when videoId is not among the succeeded videos, for example
            // while it is still processing. The branch below then starts the playlist at 0, and an
            // empty list also starts at 0.
            val startIndex = availableVideos.indexOfFirst { it.id == viewModel.videoId }

            Playlist(
                videos = availableVideos,
                startIndex = if (startIndex >= 0) {
                    startIndex
                } else {
                    0
                }
            )
        }

        // On failure the whole state is reset, dropping any playlist shown before; on success the
        // earlier fields are copied forward.
        viewModel.mutableUiState.value = feedResult.fold(
            onSuccess = { playlist ->
                viewModel.mutableUiState.value.copy(
                    playlist = playlist,
                    isReportVisible = true,
                    isDeleteVisible = !viewModel.isExplore,
                    state = LoadState.Success
                )
            },
            onFailure = { throwable ->
                ResultUiState(
                    playlist = Playlist(
                        videos = emptyList(),
                        startIndex = 0
                    ),
                    isReportVisible = false,
                    isDeleteVisible = false,
                    state = LoadState.Error,
                    error = throwable
                )
            }
        )
    }
}
