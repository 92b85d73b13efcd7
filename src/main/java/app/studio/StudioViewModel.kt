/*
 * Keeps the studio screen state in one state flow fed by two independent sources. From
 * construction onward, the user store updates the credit balance and subscription flag. The
 * loadTools call fetches categories on demand. Both sources write through update with copy, so
 * each changes only its own fields and neither overwrites the other.
 */
package app.studio

import androidx.lifecycle.viewModelScope
import app.media.BaseViewModel
import app.media.LoadState
import app.preferences.UserSession
import app.repository.CategoryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StudioViewModel(
    private val localDataSource: UserSession,
    private val toolRepository: CategoryRepository,
) : BaseViewModel() {

    private val stateFlow = MutableStateFlow(
        StudioUiState(
        data = null,
        creditBalance = 0,
        state = LoadState.Initial,
        hasActiveSub = false,
        error = null
    ))
    val uiState = stateFlow
    var progress = 0f

    init {
        viewModelScope.launch {
            localDataSource.getUserStore().collect { v ->
                stateFlow.update { state -> state.copy(creditBalance = v.membership.credits, hasActiveSub = v.membership.isActive) }
            }
        }
    }

    fun loadTools() {
        viewModelScope.launch {
            // A failure clears data and records the error. A success leaves error untouched, so an
            // earlier error is still present after a later successful load.
            toolRepository.getCategories()
                .onFailure { error ->
                    stateFlow.update { it.copy(
                        data = null,
                        state = LoadState.Error,
                        error = error
                    )}
                }
                .onSuccess { data ->
                    stateFlow.update { it.copy(
                        data = data,
                        state = LoadState.Success
                    )}
                }
        }
    }

}
