package ui.result.support

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class PublishVideoAction(private val viewModel: ResultViewModel) {
    suspend operator fun invoke() {
        val result: LoadResult = try {
            // A video id absent from the playlist throws here and is reported as PublishFailure.
            val video = requireNotNull(viewModel.uiState.value.playlist.videos.find { it.id == viewModel.videoId })
            PublishSuccess(viewModel.feedRepository.requestPublish(video).getOrThrow().also {
                // Runs only after getOrThrow succeeds, so a failed conversion leaves publish
                // status untouched.
                viewModel.markPublishWaiting()
            })
        } catch (e: Exception) {
            PublishFailure(cause = e)
        }

        // The result is delivered from a separate coroutine.
        viewModel.viewModelScope.launch {
            EmitResultAction(
                viewModel = viewModel,
                result = result
            ).invoke()
        }
    }
}
