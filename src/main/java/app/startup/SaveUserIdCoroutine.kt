package app.startup

import app.generate.ViewModelDelegate

class SaveUserIdCoroutine(
    private val userId: String?,
    private val generateUseCase: ViewModelDelegate
) {

    suspend operator fun invoke() {
        // A null id makes this a no-op; nothing is stored or cleared.
        val id = userId ?: return
        generateUseCase.userSession.updateInProgressVideo(id)
    }
}
