/*
 * Collects the view model's one-off events while the fragment is at least STARTED and hands each
 * one to the event branch of DualToolStateCollector; collection stops below STARTED and restarts
 * on return.
 */
package app.ralvevia.tool

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.studio.dualInput.RalveViaToolFragment

internal class DualToolLifecycleStarter(
    private val fragment: RalveViaToolFragment
) {

    suspend fun start() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.events.collect(
                DualToolStateCollector(
                    fragment,
                    1
                )
            )
        }
    }
}
