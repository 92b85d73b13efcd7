package app.coroutines;

import app.continuation.RestrictedContinuation;
import app.coroutine.Continuation;

import app.result.CoroutineUtils;

/**
 * Resumes by rethrowing a failed result. Any other value is handed back unchanged.
 */
public final class SuspendPassthroughContinuation extends RestrictedContinuation {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        return obj;
    }

    public SuspendPassthroughContinuation(Continuation continuation) {
        super(continuation);
    }
}
