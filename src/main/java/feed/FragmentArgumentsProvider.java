/*
 * A no-argument function that returns a fragment's arguments Bundle, with variant choosing which
 * fragment type to cast to. Codes 0 to 3 map to the options sheet, progress, result and legal
 * fragments. Any other value maps to the tool category detail fragment. A missing Bundle is
 * treated as an error instead of returning null.
 */
package feed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import com.callevel.caldaza.ui.feed.FeedOptionsBottomSheet;
import com.callevel.caldaza.ui.progress.ProgressFragment;
import com.callevel.caldaza.ui.result.ResultFragment;
import com.callevel.caldaza.ui.settings.LegalFragment;
import com.callevel.caldaza.ui.studio.categoryDetail.ToolCategoryDetailFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentArgumentsProvider implements Function0 {
    public final int variant;
    public final Fragment fragment;

    /**
     * variant and fragment must match, since invoke casts the fragment to the type its code names.
     */
    public FragmentArgumentsProvider(int i, Fragment baseFragment) {
        this.variant = i;
        this.fragment = baseFragment;
    }

    @Override
    public final Object invoke() {
        // Every branch does the same lookup. The branches differ only in the cast, which throws
        // ClassCastException if the fragment is of another type.
        switch (this.variant) {
            case 0: {
                FeedOptionsBottomSheet feedOptionsBottomSheet = (FeedOptionsBottomSheet) this.fragment;
                Bundle bundle = feedOptionsBottomSheet.getArguments();
                if (bundle == null) {
                    // The message includes the fragment's own toString, so the log shows which
                    // instance lacked arguments. The same check repeats in every branch.
                    throw new IllegalStateException("Fragment " + feedOptionsBottomSheet + " has null arguments");
                }
                return bundle;
            }
            case 1: {
                ProgressFragment progressFragment = (ProgressFragment) this.fragment;
                Bundle bundle = progressFragment.getArguments();
                if (bundle == null) {
                    throw new IllegalStateException("Fragment " + progressFragment + " has null arguments");
                }
                return bundle;
            }
            case 2: {
                ResultFragment resultFragment = (ResultFragment) this.fragment;
                Bundle bundle = resultFragment.getArguments();
                if (bundle == null) {
                    throw new IllegalStateException("Fragment " + resultFragment + " has null arguments");
                }
                return bundle;
            }
            case 3: {
                LegalFragment legalFragment = (LegalFragment) this.fragment;
                Bundle bundle = legalFragment.getArguments();
                if (bundle == null) {
                    throw new IllegalStateException("Fragment " + legalFragment + " has null arguments");
                }
                return bundle;
            }
            default: {
                ToolCategoryDetailFragment toolCategoryDetailFragment = (ToolCategoryDetailFragment) this.fragment;
                Bundle bundle = toolCategoryDetailFragment.getArguments();
                if (bundle == null) {
                    throw new IllegalStateException("Fragment " + toolCategoryDetailFragment + " has null arguments");
                }
                return bundle;
            }
        }
    }
}
