/*
 * Re-applies the backend config until the stored membership event count rises above the count read
 * before the first try. An unchanged count is thrown as a retryable error, with the same timing as
 * authentication: 10 tries after 2 s in extended mode, otherwise 2.
 */
package app.startup

import app.repository.UserRepository
import kotlinx.coroutines.delay

class UpdateCreditBalanceUseCase(
    private val userRepository: UserRepository,
) {
    suspend fun updateCreditBalance(extended: Boolean): Result<Unit> {
        if (extended) delay(2_000)
        // Read once, after the initial wait. For example, if 3 is stored here, only a count of 4
        // or more after applyConfig ends the loop successfully.
        val prevEventCount = userRepository.localDataSource.user.membership.eventCount
        val times = if (extended) 10 else 2
        var lastError: Throwable? = null
        // Re-read the config until the backend reports a newer purchase event
        repeat(times) { attempt ->
            try {
                userRepository.applyConfig()

                if (userRepository.localDataSource.user.membership.eventCount <= prevEventCount) {
                    throw Exception("backend didn't receive purchase event yet")
                }
                return Result.success(Unit)
            } catch (e: Exception) {
                lastError = e
                if (attempt < times - 1) delay(1_000)
            }
        }
        return Result.failure(
            lastError ?: IllegalStateException("Update credit balance failed after $times attempts")
        )
    }
}
