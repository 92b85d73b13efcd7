package util.tasks

import F9.a_2
import F9.c_2
import F9.e_2
import L4.A_2
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import androidx.lifecycle.d0_2
import c.m_2
import com.google.android.gms.tasks.Task
import i5.i
import i5.n_2
import i5.o_2
import m0.C_2
import v.d_2
import v.g_2
import v.h_2
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

public abstract class TaskUtils {
  public companion object {
    public const val NONE: Int = 0
    public const val DEFAULT: Int = 0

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
      A_2.f("Must not be called on the main application thread")
      val myLooper = Looper.myLooper()
      // Threads without a Looper pass this check; only a looper thread named GoogleApiHandler is
      // refused.
      check(!(myLooper != null && Objects.equals(myLooper.thread.name, "GoogleApiHandler"))) {
        "Must not be called on GoogleApiHandler thread."
      }
      A_2.h(task, "Task must not be null")
      if (task.k()) {
        return getTaskResult(task)
      }
      // One count is enough because the same latch is registered through all three calls below.
      // Whichever fires first releases the wait.
      val latch = Z6.c_2(1)
      task.d(i.b, latch)
      task.c(i.b, latch)
      task.a(i.b, latch)
      // There is no timeout here; this waits until the latch is counted down or the thread is
      // interrupted.
      latch.e.await()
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
      A_2.f("Must not be called on the main application thread")
      val myLooper = Looper.myLooper()
      check(!(myLooper != null && Objects.equals(myLooper.thread.name, "GoogleApiHandler"))) {
        "Must not be called on GoogleApiHandler thread."
      }
      A_2.h(task, "Task must not be null")
      A_2.h(unit, "TimeUnit must not be null")
      if (task.k()) {
        return getTaskResult(task)
      }
      val latch = Z6.c_2(1)
      task.d(i.b, latch)
      task.c(i.b, latch)
      task.a(i.b, latch)
      // A false return means the time ran out first. The task itself is left as it is.
      if (!latch.e.await(timeout, unit)) {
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
      // task.g() as the cause.
      return if (task.l()) {
        task.h()
      } else if (task.j()) {
        throw CancellationException("Task is already canceled")
      } else {
        throw ExecutionException(task.g())
      }
    }

    /**
     * Logs the given entry at FINE level.
     */
    @JvmStatic
    public fun logFine(entry: a_2, clock: c_2, prefix: String) {
      // The prefix is left-aligned and padded to 22 characters, so "abc" gets 19 trailing spaces.
      // Longer prefixes are not cut.
      e_2.j_2.fine(
        clock.b + " " + String.format("%-22s", *arrayOf<Any?>(prefix)) + ": " + entry.a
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
          .f(i.a) { task ->
            val results = mutableListOf<Any?>()
            var count = 0
            val size = taskList.size
            while (count < size) {
              val completed = taskList[count]
              // Results keep the argument order, and a canceled task contributes null.
              results.add(if (completed.j()) null else completed.h())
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
    public fun whenAllSucceed(tasks: List<Task<*>>?): n_2<Any?> {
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

      val result = n_2<Any?>()
      // Sized to the number of tasks; each task registers it through all three calls.
      val countDown = i5.j(tasks.size, result)
      for (task in tasks) {
        task.d(i.b, countDown)
        task.c(i.b, countDown)
        task.a(i.b, countDown)
      }
      return result
    }

    @JvmStatic
    public fun callAsync(executor: Executor, callable: Callable<*>): n_2<Any?> {
      A_2.h(executor, "Executor must not be null")
      val task = n_2<Any?>()
      // The task is returned at once, and completion depends on when the executor runs the work.
      executor.execute(o_2(0, task, callable))
      return task
    }

    /**
     * Returns a task that is completed with the provided exception.
     */
    @JvmStatic
    public fun forException(exception: Exception): n_2<Any?> {
      val task = n_2<Any?>()
      task.n(exception)
      return task
    }

    /**
     * Returns a task that is completed with the provided result.
     */
    @JvmStatic
    public fun forResult(result: Any?): n_2<Any?> {
      val task = n_2<Any?>()
      task.o(result)
      return task
    }

    @JvmStatic
    public fun createHiltViewModelFactory(context: C_2, delegateFactory: d0_2): H8.g_2 {
      var ctx: Context = context
      // Walks down the baseContext chain to the first m_2. If a context that is not a wrapper
      // comes first, the throw below names it.
      while (ctx is ContextWrapper) {
        if (ctx is m_2) {
          return H8.g_2.d(ctx, delegateFactory)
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
    public fun createEnumEntries(entries: Array<Enum<*>>): U8.b_2 {
      return U8.b_2(entries)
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
  public abstract fun compareAndSetListener(future: h_2?, expected: d_2?, update: d_2?): Boolean

  public abstract fun compareAndSetValue(future: h_2?, expected: Any?, update: Any?): Boolean

  public abstract fun compareAndSetWaiter(future: h_2?, expected: g_2?, update: g_2?): Boolean

  public abstract fun setNext(waiter: g_2?, next: g_2?)

  public abstract fun setThread(waiter: g_2?, thread: Thread?)
}
