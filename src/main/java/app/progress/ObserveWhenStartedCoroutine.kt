/*
 * Must run in a coroutine, and it stays suspended until the fragment's lifecycle is destroyed.
 */
package app.progress

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.media.viewModel
import com.callevel.caldaza.ui.progress.ProgressFragment
import feed.UiStateCollector

/**
 * Collects the view model's UI state into the fragment, running only while the
 * fragment's lifecycle is at least STARTED.
 */
suspend fun ProgressFragment.observeWhenStarted() {
    // Collection is cancelled whenever the lifecycle drops below STARTED. It restarts with a fresh
    // collect when the lifecycle is STARTED again.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.state.collect(
            UiStateCollector(
                12,
                this@observeWhenStarted
            )
        )
    }
}
