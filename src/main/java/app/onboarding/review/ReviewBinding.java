/*
 * The review page (fragment_review): two auto-scrolling review lists, the star icon above them and
 * the Continue button.
 */
package app.onboarding.review;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.callevel.caldaza.utils.AutoScrollRecyclerView;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of one inflated review layout. It does no lookup or inflation itself and only
 * stores the references it is given, each set once in the constructor.
 */
public final class ReviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AutoScrollRecyclerView topReviewRecycler;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ImageView icStar;

  @NonNull
  public final AutoScrollRecyclerView bottomReviewRecycler;

  public ReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoScrollRecyclerView topReviewRecycler, @NonNull MaterialButton continueButton,
      @NonNull ImageView icStar, @NonNull AutoScrollRecyclerView bottomReviewRecycler) {
    this.rootView = rootView;
    this.topReviewRecycler = topReviewRecycler;
    this.continueButton = continueButton;
    this.icStar = icStar;
    this.bottomReviewRecycler = bottomReviewRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same ConstraintLayout instance stored in rootView, so the caller gets the
    // layout's top view.
    return rootView;
  }
}
