/*
 * A continuation frame that carries its own CoroutineContext. When resumed, it rethrows a failed
 * result and otherwise returns the resumed value unchanged.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

public final class ContextPassthroughContinuation extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure throws the exception held in a failure Result, so only a success value
        // reaches the return.
        ResultKt.throwOnFailure(obj);
        return obj;
    }

    public ContextPassthroughContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
