/*
 * Serves several layouts with one binding type: each constructor fills the same five fields from a
 * different set of widgets and records a variant number, which getRoot uses to pick the field
 * holding the root. The crop form (variant 0) pairs two buttons and a chip group with a
 * CropImageView. Variant 2 holds a text view, a player view, a sound toggle and a button, and
 * variant 5 a card with constraint layouts and a divider. Fields are typed broadly as View,
 * ViewGroup or Object so each layout can store its own widget classes, and callers must cast back
 * to the type they expect.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.canhub.cropper.CropImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;
import com.callevel.toggleicon.rounded.SoundOnOff;

public final class ActivityCropBinding implements ViewBinding {
  // Which layout this binding was created for; decides the root view.
  public final int variant;

  @NonNull
  public final ViewGroup container;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final Object thirdItem;

  @NonNull
  public final View fourthView;

  /**
   * General form where the caller chooses variant; the views passed must match the cast that
   * getRoot applies for that variant, or getRoot throws a ClassCastException.
   */
  public ActivityCropBinding(@NonNull ViewGroup container, @NonNull View firstView,
      @NonNull View secondView, @NonNull Object thirdItem, @NonNull View fourthView,
      int variant) {
    this.variant = variant;
    this.container = container;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdItem = thirdItem;
    this.fourthView = fourthView;
  }

  public ActivityCropBinding(@NonNull ConstraintLayout container,
      @NonNull MaterialButton firstView, @NonNull ChipGroup thirdItem,
      @NonNull MaterialButton secondView, @NonNull CropImageView fourthView) {
    this.variant = 0;
    this.container = container;
    this.firstView = firstView;
    this.thirdItem = thirdItem;
    this.secondView = secondView;
    this.fourthView = fourthView;
  }

  public ActivityCropBinding(@NonNull ConstraintLayout container,
      @NonNull MaterialTextView secondView, @NonNull PlayerView thirdItem,
      @NonNull SoundOnOff fourthView, @NonNull MaterialButton firstView) {
    this.variant = 2;
    this.container = container;
    this.secondView = secondView;
    this.thirdItem = thirdItem;
    this.fourthView = fourthView;
    this.firstView = firstView;
  }

  public ActivityCropBinding(@NonNull MaterialCardView firstView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout secondView,
      @NonNull ConstraintLayout thirdItem, @NonNull MaterialDivider fourthView) {
    this.variant = 5;
    this.firstView = firstView;
    this.container = container;
    this.secondView = secondView;
    this.thirdItem = thirdItem;
    this.fourthView = fourthView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variants 0 to 3 return container as a ConstraintLayout, and variant 4 returns container as a
    // MaterialCardView. Any other value, including the 5 set by the card constructor, returns
    // firstView as a MaterialCardView.
    switch (variant) {
      case 0:
        return (ConstraintLayout) container;
      case 1:
        return (ConstraintLayout) container;
      case 2:
        return (ConstraintLayout) container;
      case 3:
        return (ConstraintLayout) container;
      case 4:
        return (MaterialCardView) container;
      default:
        return (MaterialCardView) firstView;
    }
  }
}
