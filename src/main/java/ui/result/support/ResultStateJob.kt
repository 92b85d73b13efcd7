/*
 * Collects resultViewModel.uiState through a mode-0 ResultStateCollector, suspending for as long
 * as collection runs.
 */
package ui.result.support

import com.callevel.caldaza.ui.result.ResultFragment

internal class ResultStateJob(private val fragment: ResultFragment) {

    suspend fun run() {
        fragment.resultViewModel.uiState.collect(ResultStateCollector(fragment, 0))
    }
}
