package tasks

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ExecutorService

/**
 * A serial worker over a shared executor service: each submitted runnable runs on the service after
 * every runnable submitted before it has finished, whether that one succeeded or failed.
 */
internal class TaskExecutor(private val executorService: ExecutorService) {
    private val tailLock = Any()

    private var tail: Task<*> = Tasks.forResult(null)

    fun submit(runnable: Runnable): Task<Void?> =
        synchronized(tailLock) {
            val next = tail.continueWith(executorService) { runnable.run(); null as Void? }
            tail = next
            next
        }
}
