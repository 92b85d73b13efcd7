/*
 * The onboarding paywall page (fragment_onboarding_paywall): the looping video, the product's name,
 * price and period (grouped so a failed load can hide them), Close, Restore, the terms and privacy
 * links, and the Continue button's place.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentOnboardingPaywallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so one call shows
   * or hides the product texts together. Which views belong to it is set in the layout, not here.
   */
  @NonNull
  public final Group paywallRelatedGroup;

  /**
   * The three product texts are separate views, so each must be filled on its own.
   */
  @NonNull
  public final MaterialTextView periodText;

  @NonNull
  public final MaterialTextView priceText;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final MaterialButton restoreButton;

  /**
   * Typed as a MaterialTextView, not a button, like privacyButton below; any click handling must
   * be set on the text view.
   */
  @NonNull
  public final MaterialTextView termsButton;

  @NonNull
  public final MaterialTextView privacyButton;

  public FragmentOnboardingPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView playerView, @NonNull MaterialButton closeButton,
      @NonNull MaterialButton continueButton, @NonNull Group paywallRelatedGroup,
      @NonNull MaterialTextView periodText, @NonNull MaterialTextView priceText,
      @NonNull MaterialTextView nameText, @NonNull MaterialButton restoreButton,
      @NonNull MaterialTextView termsButton, @NonNull MaterialTextView privacyButton) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.paywallRelatedGroup = paywallRelatedGroup;
    this.periodText = periodText;
    this.priceText = priceText;
    this.nameText = nameText;
    this.restoreButton = restoreButton;
    this.termsButton = termsButton;
    this.privacyButton = privacyButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root's type is ConstraintLayout, but getRoot returns it as plain View.
    return rootView;
  }
}
