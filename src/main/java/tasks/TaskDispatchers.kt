/*
 * Groups task executors built over a background and a blocking executor service, and offers a
 * static thread check that carries the background-thread failure message.
 */
package tasks

import common.ThreadCheck
import java.util.concurrent.ExecutorService
import util.tasks.TaskUtils

internal class TaskDispatchers(
    backgroundExecutorService: ExecutorService,
    blockingExecutorService: ExecutorService,
) {
    val background: TaskExecutor = TaskExecutor(backgroundExecutorService)

    /**
     * Wraps the same service as background, so both share its threads.
     */
    val backgroundSerial: TaskExecutor = TaskExecutor(backgroundExecutorService)

    /**
     * Runs in declaration order, after background and backgroundSerial are set but before
     * blocking.
     */
    init {
        TaskUtils.verify(null)
    }

    val blocking: TaskExecutor = TaskExecutor(blockingExecutorService)

    companion object {
        val runner: TaskRunner = TaskRunner()

        @JvmStatic
        fun assertBackground() {
            TaskRunner.checkThread(ThreadCheck(2), ThreadCheckMessage.BACKGROUND)
        }
    }
}
