/*
 * A continuation frame with no context of its own, built from a completion alone. Resuming it
 * rethrows a failure and otherwise returns the value as received.
 */
package app.coroutines;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

public final class SuspendPassthroughContinuation extends RestrictedContinuationImpl {
    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure Result becomes a thrown exception here. A success value goes straight back to
        // the caller.
        ResultKt.throwOnFailure(obj);
        return obj;
    }

    public SuspendPassthroughContinuation(Continuation continuation) {
        super(continuation);
    }
}
