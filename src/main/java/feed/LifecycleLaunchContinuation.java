/*
 * Suspend lambda bound to a FeedViewModel. When run, it starts a separate coroutine in the view
 * model's scope that runs SubmitOptionContinuation with FeedEvent.INSTANCE. It returns Unit at
 * once without waiting for that coroutine.
 */
package feed;

import androidx.lifecycle.ViewModelKt;

import app.async.CoroutineScope;
import app.async.CoroutinesUtils;
import app.continuation.SuspendLambda;
import app.coroutine.Continuation;
import app.coroutines.CoroutineState;
import app.result.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LifecycleLaunchContinuation extends SuspendLambda implements Function2 {
    public final FeedViewModel viewModel;

    public LifecycleLaunchContinuation(FeedViewModel feedViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = feedViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance bound to the same view model and the given continuation.
        return new LifecycleLaunchContinuation(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast, not stored. The new instance starts immediately with
        // Unit as its input.
        return ((LifecycleLaunchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        FeedViewModel feedViewModel = this.viewModel;
        // Launching into viewModelScope ties the submitted work to the view model's lifetime
        // rather than to this lambda's caller.
        CoroutinesUtils.launch(ViewModelKt.getViewModelScope(feedViewModel), null, new SubmitOptionContinuation(feedViewModel, FeedEvent.INSTANCE, null), 3);
        return Unit.INSTANCE;
    }
}
