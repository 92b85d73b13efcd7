/*
 * Collects uiState while the fragment is at least STARTED and passes each state to the
 * view-updating branch of DualToolStateCollector.
 */
package app.ralvevia.tool

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.studio.dualInput.RalveViaToolFragment

internal class DualToolStartedLauncher(
    private val fragment: RalveViaToolFragment
) {
    suspend fun start() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.uiState.collect(DualToolStateCollector(fragment, 0))
        }
    }
}
