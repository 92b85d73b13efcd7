package app.polling

import app.preferences.UserSession
import app.repository.GenerateRepository
import caldaza.model.Progress
import caldaza.model.VideoStatus

/**
 * Reads the status of a generation (GetGenerateStatus). Once it has ended, succeeded or not, the
 * video is no longer the one in progress.
 */
class GenerateStatusPoller(
    private val repository: GenerateRepository,
    private val userSession: UserSession,
) {
    /**
     * Throws the backend's error, so the poll that asked sees it.
     */
    suspend fun fetchStatus(videoId: String): Progress {
        val progress = repository.getStatus(videoId).getOrThrow()
        val ended = progress.status == VideoStatus.SUCCEEDED || progress.status == VideoStatus.FAILED ||
            progress.status == VideoStatus.EXPIRED
        if (ended && userSession.inProgressVideo == videoId) {
            userSession.clearInProgressVideo()
        }
        return progress
    }
}
