/*
 * Registers a username through the view model's use case, then emits the result to the view
 * model's shared state from a new coroutine in its scope.
 */
package app.username.sheet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class UsernameLoadCoroutine(
    private val viewModel: UsernameViewModel,
    private val userName: String,
) {

    suspend operator fun invoke() {
        val response = viewModel.registerUserUseCase.register(userName)

        viewModel.viewModelScope.launch {
            // The shared flow keeps no replay, so a result emitted while nobody collects is
            // dropped.
            viewModel.mutableState.emit(response)
        }
    }
}
