/*
 * Polls the generation status of one video and emits each Progress to the collector every five
 * seconds until the status is SUCCEEDED or FAILED. The terminal progress is emitted too, and the
 * loop waits one more delay before stopping.
 */
package app.startup

import app.polling.GenerateStatusPoller
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import caldaza.model.Progress
import caldaza.model.VideoStatus

class PollVideoStatusCoroutine(
    private val statusPoller: GenerateStatusPoller,
    private val videoId: String
) {

    private var isDone = false

    suspend operator fun invoke(
        flow: FlowCollector<Progress>
    ) {
        while (true) {
            val progress = statusPoller.fetchStatus(videoId)


            // Any other status keeps polling, with no limit on the number of rounds.
            isDone = when (progress.status) {
                VideoStatus.SUCCEEDED -> true
                VideoStatus.FAILED -> true
                else -> false
            }

            flow.emit(progress)

            delay(5000)

            if (isDone) break
        }


    }
}
