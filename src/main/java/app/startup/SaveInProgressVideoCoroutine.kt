/*
 * Stores a video id as the session's in-progress video and does nothing when the id is null.
 */
package app.startup

import app.explore.GenerateUseCase

class SaveInProgressVideoCoroutine(
    private val videoId: String?,
    private val generateUseCase: GenerateUseCase
) {

    suspend operator fun invoke() {
        val id = videoId ?: return
        generateUseCase.userSession.updateInProgressVideo(id)
    }
}
