/*
 * Flags the current video, refreshes the generate repository only on success, then emits
 * ReportResult with the outcome.
 */
package ui.result.support

internal class ReportStatusFlow(private val viewModel: ResultViewModel) {
    suspend operator fun invoke() {
        val isReportSuccessful = viewModel.userRepository.flagVideo(viewModel.videoId).isSuccess

        if (isReportSuccessful) {
            viewModel.generateRepository.refresh()
        }

        viewModel.events.emit(ReportResult(isSucceeded = isReportSuccessful))
    }
}
