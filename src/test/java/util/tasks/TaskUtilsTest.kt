package util.tasks

import android.os.Looper
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskUtilsTest {
    // The onboarding review page (J2) gets its review request from forException when Play is missing.
    @Test
    fun forExceptionGivesAFailedTaskCarryingTheException() {
        val error = IllegalStateException("Review Error(-1): ")
        val task = TaskUtils.forException(error)
        assertTrue(task.isComplete)
        assertFalse(task.isSuccessful)
        assertSame(error, task.exception)
    }

    @Test
    fun whenAllSucceedWaitsForEveryTaskThenFailsOrCancelsOrSucceeds() {
        val first = TaskCompletionSource<Any?>()
        val second = TaskCompletionSource<Any?>()
        val failed = TaskUtils.whenAllSucceed(listOf(first.task, second.task))
        second.setException(RuntimeException("boom"))
        assertFalse(failed.isComplete)
        first.setResult(1)
        val cause = failed.exception
        assertTrue(cause is ExecutionException)
        assertEquals("1 out of 2 underlying tasks failed", cause!!.message)

        val cancellation = CancellationTokenSource()
        val canceled = TaskUtils.whenAllSucceed(listOf(TaskCompletionSource<Any?>(cancellation.token).task, TaskUtils.forResult(2)))
        cancellation.cancel()
        // Play services deliver cancellation through the token on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(canceled.isCanceled)

        val done = TaskUtils.whenAllSucceed(listOf(TaskUtils.forResult(1), TaskUtils.forResult(2)))
        assertTrue(done.isSuccessful)
        assertNull(done.result)
        assertTrue(TaskUtils.whenAllSucceed(emptyList()).isSuccessful)
    }

    @Test
    fun awaitTaskBlocksOffTheMainThreadUntilCompletionOrTimeout() {
        val worker = Executors.newSingleThreadExecutor()
        try {
            val pending = TaskCompletionSource<Any?>()
            val timedOut = worker.submit<Any?> { TaskUtils.awaitTaskTimeout(pending.task, 50, TimeUnit.MILLISECONDS) }
            val thrown = runCatching { timedOut.get(5, TimeUnit.SECONDS) }.exceptionOrNull()
            assertTrue(thrown is ExecutionException && thrown.cause is TimeoutException)

            val later = TaskCompletionSource<Any?>()
            val awaited = worker.submit<Any?> { TaskUtils.awaitTask(later.task) }
            later.setResult("ready")
            assertEquals("ready", awaited.get(5, TimeUnit.SECONDS))
        } finally {
            worker.shutdownNow()
        }
    }
}
