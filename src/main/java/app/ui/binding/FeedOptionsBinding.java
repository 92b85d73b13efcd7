/*
 * Keeps a ConstraintLayout and three views for one of several option layouts, with variant
 * recording which layout it is. layout is always a ConstraintLayout and is the root for every
 * variant except 4.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class FeedOptionsBinding implements ViewBinding {
  // Which layout this binding was created for; decides the root view.
  public final int variant;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  /**
   * The caller picks variant here; passing 4 requires thirdView to be a MaterialCardView, or the
   * cast in getRoot fails.
   */
  public FeedOptionsBinding(@NonNull ConstraintLayout layout, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView, int variant) {
    this.variant = variant;
    this.layout = layout;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
  }

  /**
   * Card form: the card goes in thirdView and variant is fixed at 4, so getRoot returns the card
   * instead of the inner layout.
   */
  public FeedOptionsBinding(@NonNull MaterialCardView thirdView, @NonNull ConstraintLayout layout,
      @NonNull ConstraintLayout firstView, @NonNull ConstraintLayout secondView) {
    this.variant = 4;
    this.thirdView = thirdView;
    this.layout = layout;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      case 0:
        return layout;
      case 1:
        return layout;
      case 2:
        return layout;
      case 3:
        return layout;
      case 4:
        return (MaterialCardView) thirdView;
      default:
        return layout;
    }
  }
}
