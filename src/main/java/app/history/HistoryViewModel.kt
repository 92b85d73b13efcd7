package app.history

import androidx.lifecycle.viewModelScope
import app.media.BaseViewModel
import app.media.LoadState
import app.repository.GenerateRepository
import app.repository.UserRepository
import caldaza.model.VideoData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The user's generated videos (GetGeneratedVideos), their selection and their deletion. */
class HistoryViewModel(
    private val libraryRepository: GenerateRepository,
    private val userRepository: UserRepository,
) : BaseViewModel() {

    val state = MutableStateFlow(HistoryUiState(emptyList(), LoadState.Initial, null))

    /** Reloads the library from the backend; items that stay keep their selection. */
    suspend fun fetchHistory() {
        libraryRepository.refreshCache()
            .onSuccess { list ->
                state.update { current ->
                    val selected = current.items.filter { it.selected }.map { it.video.id }.toSet()
                    val items = list.filterIsInstance<VideoData>()
                        .filter { !it.isDeleted }
                        .map { HistoryItem(it, it.id in selected) }
                    HistoryUiState(items, if (items.isEmpty()) LoadState.Empty else LoadState.Success, null)
                }
            }
            .onFailure { error ->
                state.update { it.copy(state = LoadState.Error, error = error) }
            }
    }

    /** Pull to refresh. */
    fun refresh() {
        state.update { it.copy(state = LoadState.Loading) }
        viewModelScope.launch { fetchHistory() }
    }

    fun setSelected(videoId: String, selected: Boolean) {
        state.update { current ->
            current.copy(items = current.items.map { if (it.video.id == videoId) it.copy(selected = selected) else it })
        }
    }

    /**
     * Deletes each video from the library (DeleteVideoFromLibrary), then reloads the list, so a video
     * whose delete failed is still shown.
     */
    suspend fun deleteItems(items: List<HistoryItem>) {
        state.update { it.copy(state = LoadState.Loading) }
        items.forEach { userRepository.deleteVideo(it.video.id) }
        fetchHistory()
    }
}
