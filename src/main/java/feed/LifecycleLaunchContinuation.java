package feed;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument coroutine body (scope, continuation). Each invoke builds a fresh instance through
 * create, so separate launches never share state.
 */
public final class LifecycleLaunchContinuation extends SuspendLambda implements Function2 {
    public final FeedViewModel viewModel;

    public LifecycleLaunchContinuation(FeedViewModel feedViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = feedViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LifecycleLaunchContinuation(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LifecycleLaunchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FeedViewModel feedViewModel = this.viewModel;
        // Launches on the view model's own scope, not the caller's, so the submit keeps running
        // after this body returns and is cancelled together with the view model.
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(feedViewModel), null, null, (scope, continuation) -> feedViewModel.showPaywall(continuation), 3, null);
        return Unit.INSTANCE;
    }
}
