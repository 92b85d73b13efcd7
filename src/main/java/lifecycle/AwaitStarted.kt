/*
 * Suspends a coroutine until a lifecycle reaches the started state, using an observer that is
 * registered only for the wait and removed once it ends.
 */
package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.suspendCancellableCoroutine

// Returns at once when already started; otherwise suspends until the observer resumes the continuation.
public suspend fun Lifecycle.awaitStarted() {
    // The cast throws ClassCastException for any Lifecycle that is not a LifecycleRegistry.
    if ((this as LifecycleRegistry).currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return
    }
    var onStartObserver: LifecycleObserver? = null
    try {
        return suspendCancellableCoroutine<Unit> { cont ->
            val observer = ContinuationObserver(cont)
            onStartObserver = observer
            addObserver(observer)
        }
    } finally {
        // Runs on resume, cancellation or failure; the variable stays null if the suspending block
        // never ran.
        onStartObserver?.let(::removeObserver)
    }
}
