package com.callevel.caldaza.ui.settings.promo

import app.repository.UserRepository
import app.startup.AuthenticateUserUseCase

/**
 * Redeems a promo code for the user in session and reads the membership again, so the added
 * credits show. The backend credits the user of the session token, so a user without one is
 * authenticated first.
 */
class RedeemPromoCodeUseCase(
    private val userRepository: UserRepository,
    private val authenticateUser: AuthenticateUserUseCase,
) {

    /**
     * An unknown or already used code fails with the backend's message, and nothing changes.
     */
    suspend operator fun invoke(code: String): Result<Unit> = try {
        if (userRepository.localDataSource.user.authToken == null) {
            authenticateUser.authenticate(false).getOrThrow()
        }
        userRepository.fetchPayload(code).getOrThrow()
        userRepository.applyConfig()
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
