package login

import analytics.AnalyticManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import usecase.LoginUseCase

/**
 * Signs the user in for the login sheet. The sheet has no analytics event of its own, so the
 * AnalyticManager the DI passes is not used.
 */
class LoginViewModel(
    private val signIn: LoginUseCase,
    @Suppress("UNUSED_PARAMETER") analyticManager: AnalyticManager,
) : ViewModel() {

    // Buffered, so an outcome that arrives while the sheet is not collecting waits for it.
    private val outcomes = Channel<LoginEvent>(Channel.BUFFERED)

    /**
     * One event per login call, in call order; each is delivered to one collector only.
     */
    val events: Flow<LoginEvent> = outcomes.receiveAsFlow()

    fun login(email: String, password: String) {
        viewModelScope.launch {
            val outcome = signIn(email, password).fold({ LoginSucceeded }, { LoginFailed(it) })
            outcomes.send(outcome)
        }
    }
}
