/*
 * Lets one binding class cover several item layouts by storing a container and two child views;
 * the variant number decides in getRoot whether the container or firstView is the root. The card
 * constructor fixes variant 4 and places the card in firstView.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemAnswerBinding implements ViewBinding {
  // Which layout this binding was created for; decides the root view.
  public final int variant;

  @NonNull
  public final ViewGroup container;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  public ItemAnswerBinding(@NonNull ViewGroup container, @NonNull View firstView,
      @NonNull View secondView, int variant) {
    this.variant = variant;
    this.container = container;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  public ItemAnswerBinding(@NonNull MaterialCardView firstView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout secondView) {
    this.variant = 4;
    this.firstView = firstView;
    this.container = container;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variants 0 and 1 cast container to ConstraintLayout, and 2 and 3 cast it to
    // MaterialCardView. Variant 4 and any other value return firstView, which the card constructor
    // fills with the card.
    switch (variant) {
      case 0:
        return (ConstraintLayout) container;
      case 1:
        return (ConstraintLayout) container;
      case 2:
        return (MaterialCardView) container;
      case 3:
        return (MaterialCardView) container;
      default:
        return (MaterialCardView) firstView;
    }
  }
}
