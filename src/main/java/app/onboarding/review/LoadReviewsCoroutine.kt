package app.onboarding.review

import app.media.LoadState
import kotlin.collections.CollectionsKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Loads reviews into the owner's state. It completes without ever suspending and always returns
 * Unit.
 */
internal class LoadReviewsCoroutine(private val owner: ReviewViewModel,
    completion: Continuation<Any?>?) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call runs on a fresh instance, so no state carries over between runs. The Result
        // passed in is ignored.
        return (create(p1, p2 as Continuation<*>) as LoadReviewsCoroutine)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // value is not used. Only owner and completion reach the new instance.
        return LoadReviewsCoroutine(owner, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val uiState = owner._uiState
        val result1 = owner.onboardingRepository.reviews
        // Lists are replaced only on success. A failure leaves them as they were.
        if (result1.isSuccess) {
            val reviews = result1.getOrNull() as List<*>
            do {
                val current = uiState.value as ReviewUiState
                // Each half of the list is repeated four times.
                val topHalf = CollectionsKt.N(reviews.size / 2, reviews)
                val topTwice = CollectionsKt.I(topHalf, topHalf)
                val bottomHalf = CollectionsKt.O(reviews.size / 2, reviews)
                val bottomTwice = CollectionsKt.I(bottomHalf, bottomHalf)
            } while (!uiState.g(current,
                    current.copy(CollectionsKt.I(topTwice, topTwice),
                            CollectionsKt.I(bottomTwice, bottomTwice), LoadState.Success)))
            return Unit
        } else {
            val error = result1.exceptionOrNull()
            do {
                val current = uiState.value as ReviewUiState
            } while (!uiState.g(current, current.copy(state = LoadState.Error, error = error)))
            return Unit
        }
    }
}
