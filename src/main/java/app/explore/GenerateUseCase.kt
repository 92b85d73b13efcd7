package app.explore

import app.preferences.UserSession
import app.repository.GenerateRepository
import app.startup.SaveInProgressVideoCoroutine
import app.startup.UpdateMembershipCoroutine
import app.startup.UpdateUserMembershipUseCase
import caldaza.model.GenerateRequest
import caldaza.model.GenerateResult

/**
 * The generate use case: starts a generation (text, photo or effect tool) on the backend. A started
 * generation is remembered as the video in progress, and the membership is refreshed so the
 * credits it spent show.
 */
class GenerateUseCase(
    private val repository: GenerateRepository,
    val userSession: UserSession,
    val updateMembershipUseCase: UpdateUserMembershipUseCase,
) {
    suspend operator fun invoke(request: GenerateRequest): Result<GenerateResult> {
        val result = repository.generate(request)
        result.onSuccess {
            SaveInProgressVideoCoroutine(it.videoId, this)()
            UpdateMembershipCoroutine(this)()
        }
        return result
    }
}
