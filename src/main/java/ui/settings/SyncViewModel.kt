/*
 * Exposes user state and restore events to the settings screen. userStore and subscription both
 * follow the session's user store, and sink carries restore results that events republishes as
 * read-only.
 */
package ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.UserSession
import app.sync.SyncUserUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

class SyncViewModel(
    private val localDataSource: UserSession,
    val syncUserUseCase: SyncUserUseCase
    ) : ViewModel() {

    val subscription = MutableStateFlow(localDataSource.user)

    val userStore = localDataSource.getUserStore()

    /**
     * With no replay, a result emitted while nothing collects events is dropped.
     */
    val sink = MutableSharedFlow<RestoreResult>()

    val events = sink.asSharedFlow()

    init {
        // Bind Subscription User changes
        viewModelScope.launch {
            subscription.emitAll(localDataSource.getUserStore())
        }
    }
}
