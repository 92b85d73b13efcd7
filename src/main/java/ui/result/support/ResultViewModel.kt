/*
 * Holds the result screen's playlist state and starts its actions in viewModelScope. Action
 * classes such as PublishVideoAction and ReportStatusFlow read this view model's repositories,
 * videoId and uiState. They report back by emitting on events, which collectors read through
 * eventFlow. PublishVideoAction also calls markPublishWaiting to update the shown state.
 */
package ui.result.support

import app.media.BaseViewModel
import app.media.LoadState
import app.preferences.UserSession
import app.repository.GenerateRepository
import app.repository.UserRepository
import app.repository.FeedRepository
import app.repository.ExploreRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import caldaza.model.PublishState
import caldaza.model.VideoData

internal class ResultViewModel(
    val generateRepository: GenerateRepository,
    val exploreRepository: ExploreRepository,
    val userRepository: UserRepository,
    val localDataSource: UserSession,
    val feedRepository: FeedRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * Both keys must be in the SavedStateHandle; a missing one throws NullPointerException when
     * the view model is built.
     */
    val videoId = savedStateHandle.get<String>("videoId")!!
    val isExplore = savedStateHandle.get<Boolean>("isExplore")!!
    val mutableUiState =
        MutableStateFlow(
            ResultUiState(
                playlist = Playlist(
                    videos = emptyList(),
                    startIndex = 0
                ),
                isReportVisible = false,
                isDeleteVisible = false,
                state = LoadState.Initial,
                error = null
            )
        )

    val uiState = mutableUiState.asStateFlow()
    /**
     * The 7 is the replay count, so each new collector receives up to the last seven events,
     * including ones emitted before it started collecting.
     */
    val events = MutableSharedFlow<Any>(7)
    val eventFlow = events.asSharedFlow()

    /**
     * Explore mode takes the explore repository's prompts. Otherwise each element of the generate
     * repository's list is cast to VideoData.
     */
    internal suspend fun fetchVideos(): Result<List<VideoData>> = when {
        isExplore -> exploreRepository.fetchPrompts()
        else -> generateRepository.getCachedOrFetch().map { videos -> videos.map { it as VideoData } }
    }

    suspend fun markPublishWaiting() {
        generateRepository.refresh()
        // Only the video whose id equals videoId changes, to WAITING_APPROVAL; other videos and
        // startIndex are kept. The repository refresh above runs first.
        mutableUiState.update { state ->
            state.copy(
                playlist = Playlist(
                    videos = state.playlist.videos.map {
                        if (it.id == videoId) {
                            it.copy(publishStatus = PublishState.WAITING_APPROVAL)
                        } else {
                            it
                        }
                    },
                    startIndex = state.playlist.startIndex
                )
            )
        }
    }

    /**
     * An out-of-range index gives a failed Result instead of throwing. For example, index 3 on a
     * two-video playlist fails with IndexOutOfBoundsException.
     */
    fun getVideoAt(index: Int): Result<VideoData> = runCatching {
        uiState.value.playlist.videos[index]
    }

    fun publishVideo() {
        // Without a token nothing is loaded; collectors receive NoOpResult instead.
        if (localDataSource.user.authToken == null) {
            viewModelScope.launch {
                EmitResultAction(
                    viewModel = this@ResultViewModel,
                    result = NoOpResult
                ).invoke()
            }
        } else {
            viewModelScope.launch { PublishVideoAction(this@ResultViewModel).invoke() }
        }
    }

    /**
     * Reloads the playlist (after a report, a new user name or when the screen opens).
     */
    fun refresh() {
        viewModelScope.launch { RefreshPlaylistAction(this@ResultViewModel).invoke() }
    }

    /**
     * Removes the videos at these playlist positions from the library, then refreshes the cached
     * library and leaves the screen, since the shown video is gone. A failed removal stays on the
     * screen with the playlist unchanged.
     */
    fun deleteVideos(indices: IntRange) {
        viewModelScope.launch {
            // Indices outside the playlist are skipped, so 0..4 on three videos deletes only
            // positions 0 to 2.
            val videos = indices.mapNotNull { getVideoAt(it).getOrNull() }
            // all stops at the first failed deletion, so later videos are not attempted, although
            // earlier ones were already sent for deletion. When no index matched, nothing is
            // deleted or emitted either.
            if (videos.isNotEmpty() && videos.all { userRepository.deleteVideo(it.id).isSuccess }) {
                generateRepository.refresh()
                events.emit(NavigateBackResult)
            }
        }
    }
}
