/*
 * Resume frame for FeedFragment.shareVideo. On resume it keeps the incoming value in result, sets
 * the sign bit of labelBits, and calls shareVideo again with itself as the continuation.
 */
package feed;

import com.callevel.caldaza.ui.feed.FeedFragment;

import app.continuation.ContinuationImpl;

public final class FeedFragmentRefreshContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final FeedFragment feedFragment;

    public FeedFragmentRefreshContinuation(FeedFragment feedFragment, ContinuationImpl continuation) {
        super(continuation);
        this.feedFragment = feedFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return FeedFragment.shareVideo(this.feedFragment, null, this);
    }
}
