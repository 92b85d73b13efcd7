/*
 * Collects the view model's UI state only while the fragment's view is started, cancelling on stop
 * and resubscribing on each restart.
 */
package app.studio

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.callevel.caldaza.ui.studio.StudioFragment
import feed.UiStateCollector

/** Subscribes to [StudioViewModel.uiState] and collects emissions. */
suspend fun StudioFragment.launchStudioState() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.uiState.collect(UiStateCollector(21, this@launchStudioState))
    }
}
