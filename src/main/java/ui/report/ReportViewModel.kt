package ui.report

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.media.BaseViewModel
import app.repository.GenerateRepository
import app.repository.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Marks the fragment component that injects ReportBottomSheetFragment (FragmentComponentImpl implements it). */
interface ReportFragmentComponent

/** What became of a report. */
sealed interface ReportEvent

/** The video is flagged. */
data object ReportSent : ReportEvent

data class ReportFailed(val error: Throwable) : ReportEvent

/**
 * The report sheet's view model: flags the video named by the "videoId" argument.
 */
class ReportViewModel(
    private val userRepository: UserRepository,
    private val generateRepository: GenerateRepository,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    private val videoId: String = requireNotNull(savedStateHandle["videoId"]) { "videoId is required" }

    /**
     * No replay: an outcome waits for the sheet to collect it.
     */
    val events = MutableSharedFlow<ReportEvent>()

    /**
     * Flags the video; on success the cached library is refreshed, so a flagged video of the
     * user's own shows as such.
     */
    fun submitReport() {
        viewModelScope.launch {
            userRepository.flagVideo(videoId).fold(
                onSuccess = {
                    generateRepository.refresh()
                    events.emit(ReportSent)
                },
                onFailure = { events.emit(ReportFailed(it)) },
            )
        }
    }
}
