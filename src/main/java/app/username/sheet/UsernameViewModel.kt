package app.username.sheet

import app.media.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.startup.RegisterUserUseCase
import caldaza.model.ToolResult

internal class UsernameViewModel(
    val selectUserNameUseCase: RegisterUserUseCase,
) : BaseViewModel() {

    /**
     * There is no replay or buffer, so results emitted while nothing collects are lost.
     */
    val mutableState = MutableSharedFlow<ToolResult>()

    val state = mutableState.asSharedFlow()
}
