/*
 * One click listener type serving three option buttons, chosen by variant. Each click closes the
 * options sheet, then reads the lazily held view model and navigation args and submits one action
 * with the sheet's feedId. Variant 0 submits DOWNLOAD, 1 submits REPORT, and any other value
 * submits COPY.
 */
package feed;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import com.callevel.caldaza.ui.feed.FeedOptionsBottomSheet;

public final class FeedOptionsClickListener implements View.OnClickListener {
    public final int variant;
    public final FeedOptionsBottomSheet sheet;

    public FeedOptionsClickListener(FeedOptionsBottomSheet feedOptionsBottomSheet, int i) {
        this.variant = i;
        this.sheet = feedOptionsBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            // Dismiss happens first. The view model and args are still read from the sheet object
            // afterwards.
            case 0: {
                FeedOptionsBottomSheet feedOptionsBottomSheet = this.sheet;
                feedOptionsBottomSheet.dismiss();
                FeedViewModel feedViewModel = (FeedViewModel) feedOptionsBottomSheet.feedViewModel.getValue();
                FeedOptionsBottomSheetArgs feedOptionsBottomSheetArgs = (FeedOptionsBottomSheetArgs) feedOptionsBottomSheet.args.getValue();
                feedViewModel.submitOption(FeedOptionAction.DOWNLOAD, feedOptionsBottomSheetArgs.feedId);
                return;
            }
            case 1: {
                FeedOptionsBottomSheet feedOptionsBottomSheet = this.sheet;
                // Unlike the other two branches, this one closes the sheet by popping the
                // navigation back stack instead of calling dismiss.
                NavHostFragment.findNavController(feedOptionsBottomSheet).popBackStack();
                FeedViewModel feedViewModel = (FeedViewModel) feedOptionsBottomSheet.feedViewModel.getValue();
                FeedOptionsBottomSheetArgs feedOptionsBottomSheetArgs = (FeedOptionsBottomSheetArgs) feedOptionsBottomSheet.args.getValue();
                feedViewModel.submitOption(FeedOptionAction.REPORT, feedOptionsBottomSheetArgs.feedId);
                return;
            }
            // Any variant other than 0 or 1 lands here, so a wrong code still submits COPY instead
            // of failing.
            default: {
                FeedOptionsBottomSheet feedOptionsBottomSheet = this.sheet;
                feedOptionsBottomSheet.dismiss();
                FeedViewModel feedViewModel = (FeedViewModel) feedOptionsBottomSheet.feedViewModel.getValue();
                FeedOptionsBottomSheetArgs feedOptionsBottomSheetArgs = (FeedOptionsBottomSheetArgs) feedOptionsBottomSheet.args.getValue();
                feedViewModel.submitOption(FeedOptionAction.COPY, feedOptionsBottomSheetArgs.feedId);
                return;
            }
        }
    }
}
