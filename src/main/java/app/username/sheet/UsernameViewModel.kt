package app.username.sheet

import app.media.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.startup.RegisterUserUseCase
import caldaza.model.RegisterResult

internal class UsernameViewModel(
    val registerUserUseCase: RegisterUserUseCase,
) : BaseViewModel() {

    /**
     * There is no replay or buffer, so results emitted while nothing collects are lost.
     */
    val mutableState = MutableSharedFlow<RegisterResult>()

    val state = mutableState.asSharedFlow()

    /**
     * Saves the name on the backend; the outcome (Success or a Failure saying why) comes through
     * state.
     */
    fun updateUserName(userName: String) {
        viewModelScope.launch { UsernameLoadCoroutine(this@UsernameViewModel, userName).invoke() }
    }
}
