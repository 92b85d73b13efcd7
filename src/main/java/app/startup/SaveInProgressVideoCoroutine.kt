package app.startup

import app.generate.ViewModelDelegate

class SaveInProgressVideoCoroutine(
    private val videoId: String?,
    private val generateUseCase: ViewModelDelegate
) {

    suspend operator fun invoke() {
        // A null id makes this a no-op; nothing is stored or cleared.
        val id = videoId ?: return
        generateUseCase.userSession.updateInProgressVideo(id)
    }
}
