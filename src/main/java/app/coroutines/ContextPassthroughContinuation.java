package app.coroutines;

import kotlin.coroutines.CoroutineContext;

import app.continuation.ContinuationImpl;
import app.coroutine.Continuation;

import app.result.CoroutineUtils;

/**
 * Same pass-through as the restricted variant, but it carries an explicit coroutine context for
 * the suspended call.
 */
public final class ContextPassthroughContinuation extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        return obj;
    }

    public ContextPassthroughContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }
}
