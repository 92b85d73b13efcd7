/*
 * One holder class whose role is fixed by the constructor used. The handler field holds a bottom
 * sheet behavior, a StringBuilder, a SparseBooleanArray, a main-thread Handler, a
 * DirectionAlgorithm or a Uri. The ended flag changes meaning with each role. Each method casts
 * handler to the type its role needs, so calling it on an instance built for another role throws
 * ClassCastException. Roles include fitting a bottom sheet view to window insets, joining ints
 * into a comma list, building a FlagSet once, running or posting releases, guessing text direction
 * and making typed entries.
 */
package app.util;

import app.asserts.Assertions;
import app.callbacks.HandlerCallback;
import app.flags.FlagSet;
import app.functional.EntrySource;
import app.functional.IntEntryConsumer;
import app.graphics.InsetValues;
import app.insets.WindowInsetsImpl;
import app.insets.WindowInsetsState;
import app.material.InsetsListener;
import app.material.PaddingValues;
import app.material.ViewHelper;
import app.tasks.Releasable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.measurement.M1_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetInsetsController implements InsetsListener, IntEntryConsumer {
    public boolean ended;
    public final Object handler;

    /**
     * Bottom sheet role. z decides whether onApplyWindowInsets stores the gesture bottom inset in
     * m.
     */
    public SheetInsetsController(BottomSheetBehavior bottomSheetBehavior, boolean z) {
        this.handler = bottomSheetBehavior;
        this.ended = z;
    }

    @Override
    public final void accept(EntrySource entrySource, int i) {
        // Join role. ended is true only before the first item, so 3, 7, 9 come out as "3, 7, 9"
        // with no leading comma.
        StringBuilder sb = (StringBuilder) this.handler;
        if (this.ended) {
            this.ended = false;
        } else {
            sb.append(", ");
        }
        sb.append(i);
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets, PaddingValues padding) {
        WindowInsetsImpl impl = windowInsets.impl;
        // Two inset types are read by mask. The first supplies top, left and right; the second
        // only the bottom value used further down.
        InsetValues systemInsets = impl.getInsets(519);
        InsetValues gestureInsets = impl.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.handler;
        int i = systemInsets.top;
        int right = systemInsets.right;
        int left = systemInsets.left;
        // The top inset is written to w unconditionally, before any of the flags are checked.
        bottomSheetBehavior.w = i;
        boolean rtl = ViewHelper.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (bottomSheetBehavior.o) {
            bottomSheetBehavior.v = windowInsets.getBottomInset();
            // The inset is added to padding's values rather than to the view's current padding.
            // For example, a base bottom of 8 plus an inset of 48 gives 56.
            paddingBottom = padding.bottom + bottomSheetBehavior.v;
        }
        if (bottomSheetBehavior.p) {
            // In RTL layouts the left side takes the end padding, so rtl with end 16 and left
            // inset 24 gives 40. LTR uses start instead.
            paddingLeft = (rtl ? padding.end : padding.start) + left;
        }
        if (bottomSheetBehavior.q) {
            paddingRight = (rtl ? padding.start : padding.end) + right;
        }
        // The cast requires the view's layout params to be MarginLayoutParams, or it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // i now records whether any margin changed
        if (bottomSheetBehavior.s && marginLayoutParams.leftMargin != left) {
            marginLayoutParams.leftMargin = left;
            i = 1;
        } else {
            i = 0;
        }
        if (bottomSheetBehavior.t && marginLayoutParams.rightMargin != right) {
            marginLayoutParams.rightMargin = right;
            i = 1;
        }
        if (bottomSheetBehavior.u) {
            int topMargin = marginLayoutParams.topMargin;
            int insetTop = systemInsets.top;
            if (topMargin != insetTop) {
                marginLayoutParams.topMargin = insetTop;
                i = 1;
            }
        }
        // setLayoutParams runs only when some margin actually changed, so an unchanged dispatch
        // requests no new layout.
        if (i != 0) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is kept as it is. Only left, right and bottom take inset-derived values.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean ended = this.ended;
        if (ended) {
            bottomSheetBehavior.m = gestureInsets.bottom;
        }
        if (bottomSheetBehavior.o || ended) {
            bottomSheetBehavior.S();
        }
        return windowInsets;
    }

    /**
     * Code 5 builds the flag-set builder over a SparseBooleanArray. Any other code builds a
     * main-looper Handler for dispatch. ended starts false in both cases.
     */
    public SheetInsetsController(int i) {
        switch (i) {
            case 5:
                this.handler = new SparseBooleanArray();
                break;
            default:
                this.handler = new Handler(Looper.getMainLooper(), new HandlerCallback(1));
                break;
        }
    }

    /**
     * Join role. ended set to true marks the next accepted int as the first.
     */
    public SheetInsetsController(StringBuilder sb) {
        this.ended = true;
        this.handler = sb;
    }

    public final boolean isRtlText(CharSequence charSequence, int i) {
        // i is how many leading chars to scan. It must satisfy 0 <= i <= length, and a null
        // sequence is rejected.
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        DirectionAlgorithm algorithm = (DirectionAlgorithm) this.handler;
        // Without an algorithm, the answer is the stored default flag.
        if (algorithm == null) {
            return getFlag();
        }
        algorithm.getClass();
        // 0 = right-to-left, 1 = left-to-right, 2 = not yet known
        int direction = 2;
        // The scan stops at the first char with a strong direction. Java directionality 0
        // (left-to-right) and 14/15 (LRE/LRO) give 1. Directionality 1/2 (right-to-left, Arabic)
        // and 16/17 (RLE/RLO) give 0. Anything else leaves 2. So "abc" gives false, and a leading
        // Hebrew letter gives true.
        for (int index = 0; index < i && direction == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            SheetInsetsController defaultHeuristic = DirectionHeuristics.DEFAULT;
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    direction = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        direction = 0;
                        continue;
                    default:
                        direction = 2;
                        continue;
                }
            }
            direction = 1;
        }
        // Maps 0 to true and 1 to false. If the scan found no strong char, for example in "123",
        // it falls back to getFlag.
        return direction != 0 ? direction != 1 ? getFlag() : false : true;
    }

    public SheetInsetsController(Uri uri, boolean z, boolean z2) {
        this.ended = z;
        this.handler = uri;
    }

    public SheetInsetsController(DirectionAlgorithm directionAlgorithm, boolean z) {
        this.handler = directionAlgorithm;
        this.ended = z;
    }

    /**
     * Adds are allowed only until build sets ended. A later add fails checkState.
     */
    public final void add(int i) {
        Assertions.checkState(!this.ended);
        ((SparseBooleanArray) this.handler).append(i, true);
    }

    /**
     * While a release runs inline, ended is true. A nested or concurrent dispatch during that
     * time, or any call with z true, posts message 1 carrying the releasable to the main handler
     * instead of releasing it directly.
     */
    public final synchronized void dispatch(Releasable releasable, boolean z) {
        if (this.ended || z) {
            ((Handler) this.handler).obtainMessage(1, releasable).sendToTarget();
        } else {
            this.ended = true;
            releasable.release();
            this.ended = false;
        }
    }

    /**
     * In the direction role, this is the fallback answer when nothing decides the direction.
     */
    public final boolean getFlag() {
        return this.ended;
    }

    /**
     * Each factory passes this holder, the name and the boxed value to M1_2 with its own code: 1
     * here, 0 for long, 3 for string.
     */
    public final M1_2 newBooleanEntry(String str, boolean z) {
        Object obj = M1_2.g;
        return new M1_2(this, str, Boolean.valueOf(z), 1);
    }

    public final M1_2 newLongEntry(long j, String str) {
        Object obj = M1_2.g;
        return new M1_2(this, str, Long.valueOf(j), 0);
    }

    public final M1_2 newStringEntry(String str, String str2) {
        Object obj = M1_2.g;
        return new M1_2(this, str, str2, 3);
    }

    /**
     * build works once. It sets ended, so a second build or any later add fails checkState. The
     * result wraps this holder's array.
     */
    public final FlagSet build() {
        Assertions.checkState(!this.ended);
        this.ended = true;
        return new FlagSet((SparseBooleanArray) this.handler);
    }
}
