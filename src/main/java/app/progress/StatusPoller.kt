package app.progress

import app.paywall2.MainViewModel

/**
 * Stops the status polling of the activity's view model once a generation has ended: the polled
 * state is cleared, so the next generation's progress screen can start polling again.
 */
class StatusPoller(private val viewModel: MainViewModel) {
    fun stop() {
        viewModel.resetState()
    }
}
