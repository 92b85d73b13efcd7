package tasks

import android.util.Log
import java.util.concurrent.ExecutorService

internal class TaskDispatchers(
    backgroundExecutorService: ExecutorService,
    blockingExecutorService: ExecutorService,
) {
    val background: TaskExecutor = TaskExecutor(backgroundExecutorService)

    /**
     * This wraps the same executor service as background, so both share one pool.
     */
    val backgroundSerial: TaskExecutor = TaskExecutor(backgroundExecutorService)

    val blocking: TaskExecutor = TaskExecutor(blockingExecutorService)

    companion object {
        @JvmStatic
        fun assertBackground() {
            checkThread({ Thread.currentThread().name.contains("Firebase Background Thread #") }, ThreadCheckMessage.BACKGROUND)
        }

        // A call on the wrong thread is logged, not refused.
        private fun checkThread(isCorrectThread: () -> Boolean, failureMessage: () -> String) {
            if (!isCorrectThread()) {
                Log.d("FirebaseCrashlytics", failureMessage())
            }
        }
    }
}
