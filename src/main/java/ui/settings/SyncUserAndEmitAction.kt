/*
 * Syncs the user once, then emits the result as a RestoreResult on the view model's sink.
 */
package ui.settings

import kotlinx.coroutines.CoroutineScope

class SyncUserAndEmitAction(private val viewModel: SyncViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        with(viewModel){
            val result = syncUserUseCase.sync()
            sink.emit(RestoreResult(result))
        }
    }
}
