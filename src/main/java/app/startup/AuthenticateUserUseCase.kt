/*
 * Gets an auth token from the repository, stores it in the session and refreshes membership. Any
 * exception restarts the whole sequence, and the last error is returned once the attempts run out.
 */
package app.startup

import app.preferences.UserSession
import app.repository.UserRepository
import kotlinx.coroutines.delay

class AuthenticateUserUseCase(
    private val userRepository: UserRepository,
    private val localDataSource: UserSession,
    private val updateUserMembershipUseCase: UpdateUserMembershipUseCase
) {
    suspend fun authenticate(extended: Boolean): Result<Unit> {
        if (extended) delay(2_000)
        val times = if (extended) 10 else 2
        var lastError: Throwable? = null
        repeat(times) { attempt ->
            try {
                val token = userRepository.authenticate().getOrThrow()
                localDataSource.updateAuthToken(token)
                updateUserMembershipUseCase.updateMembership(extended = false)
                return Result.success(Unit)
            } catch (e: Exception) {
                lastError = e
                // Waits only between attempts. Extended mode waits 2 s first, then makes 10 tries
                // with up to nine 1 s gaps. Normal mode makes 2 tries with one gap.
                if (attempt < times - 1) delay(1_000)
            }
        }
        return Result.failure(
            lastError ?: IllegalStateException("Authentication failed after $times attempts")
        )
    }
}
