package util.tasks

import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

public abstract class TaskUtils {
  public companion object {
    public const val NONE: Int = 0
    public const val DEFAULT: Int = 0

    // Runs listeners on the thread that completes the task.
    private val DIRECT = Executor { it.run() }

    // Counts the latch down once, whichever way the task completes.
    private class CountDownListener(private val latch: CountDownLatch) : OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
      override fun onSuccess(result: Any?) = latch.countDown()

      override fun onFailure(e: Exception) = latch.countDown()

      override fun onCanceled() = latch.countDown()
    }

    // Completes result once all total tasks have completed: failed if any failed (with the last
    // failure as the cause), else canceled if any was canceled (through the token, which Play
    // services deliver on the main thread), else with a null result.
    private class WhenAllListener(
      private val total: Int,
      private val result: TaskCompletionSource<Any?>,
      private val cancellation: CancellationTokenSource,
    ) : OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
      private var successes = 0
      private var failures = 0
      private var cancellations = 0
      private var failure: Exception? = null

      override fun onSuccess(value: Any?) = synchronized(this) {
        successes++
        completeIfDone()
      }

      override fun onFailure(e: Exception) = synchronized(this) {
        failures++
        failure = e
        completeIfDone()
      }

      override fun onCanceled() = synchronized(this) {
        cancellations++
        completeIfDone()
      }

      private fun completeIfDone() {
        if (successes + failures + cancellations != total) return
        val cause = failure
        if (cause != null) {
          result.setException(ExecutionException("$failures out of $total underlying tasks failed", cause))
        } else if (cancellations > 0) {
          cancellation.cancel()
        } else {
          result.setResult(null)
        }
      }
    }

    /**
     * Blocks until {@code task} is complete (has either succeeded or failed). If the task succeeds,
     * the result is returned. If the task fails, an {@link ExecutionException} will be thrown with
     * the underlying cause. If the current thread is interrupted while waiting, an
     * {@link InterruptedException} will be thrown.
     *
     * <p>This method must not be called from the main thread or the GoogleApiHandler thread.
     *
     * @throws InterruptedException if the current thread is interrupted while waiting for the task
     *     to complete.
     * @throws ExecutionException if the given task completed unsuccessfully.
     */
    @JvmStatic
    @Throws(InterruptedException::class, ExecutionException::class)
    public fun awaitTask(task: Task<*>): Any? {
      Preconditions.checkNotMainThread("Must not be called on the main application thread")
      val myLooper = Looper.myLooper()
      // Threads without a Looper pass this check; only a looper thread named GoogleApiHandler is
      // refused.
      check(!(myLooper != null && Objects.equals(myLooper.thread.name, "GoogleApiHandler"))) {
        "Must not be called on GoogleApiHandler thread."
      }
      Preconditions.checkNotNull(task, "Task must not be null")
      if (task.isComplete) {
        return getTaskResult(task)
      }
      // One count is enough because the same latch is registered through all three calls below.
      // Whichever fires first releases the wait.
      val latch = CountDownLatch(1)
      task.addOnSuccessListener(DIRECT, CountDownListener(latch))
      task.addOnFailureListener(DIRECT, CountDownListener(latch))
      task.addOnCanceledListener(DIRECT, CountDownListener(latch))
      // There is no timeout here; this waits until the latch is counted down or the thread is
      // interrupted.
      latch.await()
      return getTaskResult(task)
    }

    /**
     * Blocks until {@code task} is complete (has either succeeded or failed) or the timeout
     * expires. If the task succeeds, the result is returned. If the task fails, an
     * {@link ExecutionException} will be thrown with the underlying cause. If the current thread
     * is interrupted while waiting, an {@link InterruptedException} will be thrown.
     *
     * <p>This method must not be called from the main thread or the GoogleApiHandler thread.
     *
     * @throws InterruptedException if the current thread is interrupted while waiting for the task
     *     to complete.
     * @throws TimeoutException if the timeout expires before the given Task completes.
     * @throws ExecutionException if the given task completed unsuccessfully.
     */
    @JvmStatic
    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    public fun awaitTaskTimeout(task: Task<*>, timeout: Long, unit: TimeUnit?): Any? {
      Preconditions.checkNotMainThread("Must not be called on the main application thread")
      val myLooper = Looper.myLooper()
      check(!(myLooper != null && Objects.equals(myLooper.thread.name, "GoogleApiHandler"))) {
        "Must not be called on GoogleApiHandler thread."
      }
      Preconditions.checkNotNull(task, "Task must not be null")
      unit ?: throw NullPointerException("TimeUnit must not be null")
      if (task.isComplete) {
        return getTaskResult(task)
      }
      val latch = CountDownLatch(1)
      task.addOnSuccessListener(DIRECT, CountDownListener(latch))
      task.addOnFailureListener(DIRECT, CountDownListener(latch))
      task.addOnCanceledListener(DIRECT, CountDownListener(latch))
      // A false return means the time ran out first. The task itself is left as it is.
      if (!latch.await(timeout, unit)) {
        throw TimeoutException("Timed out waiting for Task")
      }
      return getTaskResult(task)
    }

    /**
     * Returns the <code>result</code> of the given <code>Task</code>, which is expected to
     * be completed.
     * @throws CancellationException if the task is canceled.
     * @throws ExecutionException if the task failed.
     */
    @JvmStatic
    @Throws(ExecutionException::class)
    public fun getTaskResult(task: Task<*>): Any? {
      // Success is checked first, then cancellation. Anything else is reported as a failure, with
      // task.exception as the cause.
      return if (task.isSuccessful) {
        task.result
      } else if (task.isCanceled) {
        throw CancellationException("Task is already canceled")
      } else {
        throw ExecutionException(task.exception)
      }
    }

    /**
     * Logs the given entry at FINE level.
     */
    @JvmStatic
    public fun logFine(entry: okhttp3.internal.concurrent.Task, clock: TaskQueue, prefix: String) {
      // The prefix is left-aligned and padded to 22 characters, so "abc" gets 19 trailing spaces.
      // Longer prefixes are not cut.
      TaskRunner.logger.fine(
        clock.toString() + " " + String.format("%-22s", *arrayOf<Any?>(prefix)) + ": " + entry.name
      )
    }

    /**
     * Returns a Task that completes once all of the given tasks have completed, resolving to a
     * list built from their results.
     */
    @JvmStatic
    public fun whenAllTasks(vararg tasks: Task<*>): Task<*> {
      // No tasks yields an already completed task holding an empty list.
      if (tasks.size == 0) {
        return forResult(Collections.EMPTY_LIST)
      }
      val taskList = Arrays.asList(*tasks)
      if (!taskList.isEmpty()) {
        return whenAllSucceed(taskList)
          .continueWith(TaskExecutors.MAIN_THREAD) { task ->
            val results = mutableListOf<Any?>()
            var count = 0
            val size = taskList.size
            while (count < size) {
              val completed = taskList[count]
              // Results keep the argument order, and a canceled task contributes null.
              results.add(if (completed.isCanceled) null else completed.result)
              ++count
            }
            results
          }
      }
      return forResult(Collections.EMPTY_LIST)
    }

    /**
     * Returns a Task that completes once all of the given tasks have completed.
     */
    @JvmStatic
    public fun whenAllSucceed(tasks: List<Task<*>>?): Task<Any?> {
      // A null or empty list yields an already completed task with a null result.
      if (tasks.isNullOrEmpty()) {
        return forResult(null)
      }
      // Every entry is checked before any listener is registered, so a null entry leaves no task
      // with listeners attached.
      for (task in tasks) {
        if (task == null) {
          throw NullPointerException("null tasks are not accepted")
        }
      }

      val cancellation = CancellationTokenSource()
      val result = TaskCompletionSource<Any?>(cancellation.token)
      // Sized to the number of tasks; each task registers it through all three calls.
      val countDown = WhenAllListener(tasks.size, result, cancellation)
      for (task in tasks) {
        task.addOnSuccessListener(DIRECT, countDown)
        task.addOnFailureListener(DIRECT, countDown)
        task.addOnCanceledListener(DIRECT, countDown)
      }
      return result.task
    }

    @JvmStatic
    public fun callAsync(executor: Executor, callable: Callable<*>): Task<Any?> {
      Preconditions.checkNotNull(executor, "Executor must not be null")
      val task = TaskCompletionSource<Any?>()
      // The task is returned at once, and completion depends on when the executor runs the work.
      executor.execute { try { task.setResult(callable.call()) } catch (e: Exception) { task.setException(e) } catch (e: Throwable) { task.setException(RuntimeException(e)) } }
      return task.task
    }

    /**
     * Returns a task that is completed with the provided exception.
     */
    @JvmStatic
    public fun forException(exception: Exception): Task<Any?> {
      val task = TaskCompletionSource<Any?>()
      task.setException(exception)
      return task.task
    }

    /**
     * Returns a task that is completed with the provided result.
     */
    @JvmStatic
    public fun forResult(result: Any?): Task<Any?> {
      val task = TaskCompletionSource<Any?>()
      task.setResult(result)
      return task.task
    }

    @JvmStatic
    public fun createHiltViewModelFactory(context: Context, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory {
      var ctx: Context = context
      // Walks down the baseContext chain to the first m_2. If a context that is not a wrapper
      // comes first, the throw below names it.
      while (ctx is ContextWrapper) {
        if (ctx is ComponentActivity) {
          return HiltViewModelFactory.createInternal(ctx, delegateFactory)
        }
        ctx = ctx.baseContext
      }
      throw IllegalStateException(
        "Expected an activity context for creating a HiltViewModelFactory but instead found: $ctx"
      )
    }

    @JvmStatic
    public fun checkNotNullProvided(t: Any?) {
      if (t == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
      }
    }

    @JvmStatic
    public fun createEnumEntries(entries: Array<Enum<*>>): List<Enum<*>> {
      return Collections.unmodifiableList(entries.asList())
    }

    /**
     * Formats a duration in nanoseconds as seconds, milliseconds or microseconds,
     * right-aligned to six characters.
     */
    @JvmStatic
    public fun formatDuration(l: Long): String {
      val formatted = when {
        // Rounds half away from zero. For example, -1_500 becomes (-1_500 - 500) / 1_000 = -2 µs.
        l <= -999_500_000L -> "${(l - 500_000_000) / 1_000_000_000} s "
        l <= -999_500L -> "${(l - 500_000) / 1_000_000} ms"
        l <= 0L -> "${(l - 500) / 1_000} \u00b5s"
        // The limits sit at 999_500 so rounding never shows 1000 in a smaller unit. 999_499 gives
        // 999 µs, while 999_500 gives 1 ms.
        l < 999_500L -> "${(l + 500) / 1_000} \u00b5s"
        l < 999_500_000L -> "${(l + 500_000) / 1_000_000} ms"
        else -> "${(l + 500_000_000) / 1_000_000_000} s "
      }
      // Right-aligned, so "1 ms" becomes "  1 ms". Longer values are not cut.
      return String.format("%6s", formatted)
    }

    @JvmStatic
    public fun throwMissingSavedState(key: String) {
      throw IllegalArgumentException("No valid saved state was found for the key '" + key + '\'' + ". It may be missing, null, or not of the expected type. " + "This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.")
    }
  }

  // Atomic update operations supplied by subclasses
  public abstract fun compareAndSetListener(future: AbstractResolvableFuture<*>?, expected: Any?, update: Any?): Boolean

  public abstract fun compareAndSetValue(future: AbstractResolvableFuture<*>?, expected: Any?, update: Any?): Boolean

  public abstract fun compareAndSetWaiter(future: AbstractResolvableFuture<*>?, expected: Any?, update: Any?): Boolean

  public abstract fun setNext(waiter: Any?, next: Any?)

  public abstract fun setThread(waiter: Any?, thread: Thread?)
}
