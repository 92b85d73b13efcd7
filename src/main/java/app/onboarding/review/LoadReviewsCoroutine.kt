package app.onboarding.review

import app.media.LoadState
import kotlinx.coroutines.flow.update

/**
 * Loads reviews into the owner's state. It completes without ever suspending.
 */
suspend fun ReviewViewModel.fetchReviews() {
    val result1 = runCatching { onboardingRepository.categories }
    // Lists are replaced only on success. A failure leaves them as they were.
    if (result1.isSuccess) {
        val reviews = result1.getOrThrow()
        // Each half of the list is repeated four times.
        val topHalf = reviews.take(reviews.size / 2)
        val bottomHalf = reviews.drop(reviews.size / 2)
        _uiState.update { current ->
            current.copy(topHalf + topHalf + topHalf + topHalf,
                    bottomHalf + bottomHalf + bottomHalf + bottomHalf, LoadState.Success)
        }
    } else {
        val error = result1.exceptionOrNull()
        _uiState.update { current -> current.copy(state = LoadState.Error, error = error) }
    }
}
