/*
 * Resume frame for FeedFragment.saveVideoToDownloads. It stores the value it was resumed with,
 * flags the call as a resume, and re-enters that function with itself. The state field carries
 * VideoData across the suspension.
 */
package feed;

import caldaza.model.VideoData;

import com.callevel.caldaza.ui.feed.FeedFragment;

import app.continuation.ContinuationImpl;

public final class FeedFragmentLoadContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final FeedFragment feedFragment;
    public VideoData state;

    public FeedFragmentLoadContinuation(FeedFragment feedFragment, ContinuationImpl continuation) {
        super(continuation);
        this.feedFragment = feedFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit on labelBits marks this entry as a resume rather than a fresh call.
        this.labelBits |= Integer.MIN_VALUE;
        return FeedFragment.saveVideoToDownloads(this.feedFragment, null, this);
    }
}
