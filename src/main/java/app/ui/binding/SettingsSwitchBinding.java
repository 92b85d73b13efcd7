/*
 * Carries a container and six views for several related layouts, with variant choosing how getRoot
 * finds the root. The player form (variant 2) stores a like button, a player view, an expandable
 * text view, two buttons and a text view. The switch card form (variant 3) stores a card, two text
 * views, two buttons and a SwitchMaterial. Every field is typed as View so each layout fits, and
 * field names do not reveal the widget class, so callers must know the variant before casting.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.callevel.caldaza.ui.feed.ExpandableTextView;
import com.callevel.caldaza.ui.feed.LikeButton;

public final class SettingsSwitchBinding implements ViewBinding {
  // Which layout this binding was created for; decides the root view.
  public final int variant;

  @NonNull
  public final ViewGroup container;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final View fourthView;

  @NonNull
  public final View fifthView;

  @NonNull
  public final View sixthView;

  /**
   * General form with a caller-chosen variant. The container must be a ScrollView for variant 1,
   * and a MaterialCardView for variant 4 or above; variant 3 instead needs a MaterialCardView in
   * firstView.
   */
  public SettingsSwitchBinding(@NonNull ViewGroup container, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView, @NonNull View fourthView,
      @NonNull View fifthView, @NonNull View sixthView, int variant) {
    this.variant = variant;
    this.container = container;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.sixthView = sixthView;
  }

  public SettingsSwitchBinding(@NonNull ConstraintLayout container, @NonNull LikeButton firstView,
      @NonNull MaterialButton sixthView, @NonNull PlayerView secondView,
      @NonNull ExpandableTextView thirdView, @NonNull MaterialButton fourthView,
      @NonNull MaterialTextView fifthView) {
    this.variant = 2;
    this.container = container;
    this.firstView = firstView;
    this.sixthView = sixthView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
  }

  /**
   * The card is passed first and stored in firstView, and getRoot returns it for variant 3 instead
   * of returning container.
   */
  public SettingsSwitchBinding(@NonNull MaterialCardView firstView,
      @NonNull ConstraintLayout container, @NonNull MaterialTextView secondView,
      @NonNull MaterialButton sixthView, @NonNull MaterialButton thirdView,
      @NonNull SwitchMaterial fourthView, @NonNull MaterialTextView fifthView) {
    this.variant = 3;
    this.firstView = firstView;
    this.container = container;
    this.secondView = secondView;
    this.sixthView = sixthView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variants 0 and 2 return container as a ConstraintLayout, and 1 returns it as a ScrollView.
    // Variant 3 returns the card held in firstView, and any other value casts container to
    // MaterialCardView.
    switch (variant) {
      case 0:
        return (ConstraintLayout) container;
      case 1:
        return (ScrollView) container;
      case 2:
        return (ConstraintLayout) container;
      case 3:
        return (MaterialCardView) firstView;
      default:
        return (MaterialCardView) container;
    }
  }
}
