package usecase

import app.repository.UserRepository

/**
 * Signs in with an email and a password: on success the session token is stored and the membership
 * is read again (UserRepository.login).
 */
class LoginUseCase(private val userRepository: UserRepository) {

    /**
     * A wrong password or a transport error comes back as a failure carrying the backend's
     * message; nothing is stored then.
     */
    suspend operator fun invoke(email: String, password: String): Result<Unit> =
        userRepository.login(email, password)
}
