package app.startup

import app.api.scalars.ApiErrorCode
import app.api.scalars.ApiException
import app.repository.UserRepository
import caldaza.model.Failure
import caldaza.model.Success
import caldaza.model.RegisterError
import caldaza.model.RegisterResult

class RegisterUserUseCase(
    private val userRepository: UserRepository
) {
    suspend fun register(userName: String): RegisterResult =
        userRepository.updateUserName(userName).fold(
            onSuccess = { Success },
            onFailure = { e ->
                val error = when {
                    // The username-taken check must stay before the plain ApiException case; swapping
                    // them would report every ApiException failure as a network error.
                    e is ApiException && e.code == ApiErrorCode.USERNAME_EXIST -> RegisterError.USERNAME_ALREADY_EXIST
                    e is ApiException -> RegisterError.NETWORK_ERROR
                    else -> RegisterError.UNKNOWN
                }
                Failure(error, e.message)
            }
        )
}
