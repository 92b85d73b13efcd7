package app.progress

import app.paywall2.PaywallViewModel

/**
 * Stops the status polling of the activity's view model once a generation has ended: the polled
 * state is cleared, so the next generation's progress screen can start polling again.
 */
class StatusPoller(private val viewModel: PaywallViewModel) {
    fun stop() {
        viewModel.resetState()
    }
}
