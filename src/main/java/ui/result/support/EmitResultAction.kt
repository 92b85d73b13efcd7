/*
 * Wraps one result and emits it on the view model's events flow.
 */
package ui.result.support

internal class EmitResultAction(
    private val viewModel: ResultViewModel,
    private val result: LoadResult
) {
    suspend operator fun invoke() = viewModel.events.emit(result)
}
