/*
 * The subscription listing paywall (fragment_paywall): the package and benefit lists, the intro
 * video, the title and the purchase, restore, privacy, terms and close controls.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Like the other constructor-built bindings, it takes ten views as given without checks. The
 * caller must pass each one in the order of the constructor's parameters, several of which share a
 * type and would not be caught if swapped.
 */
public final class FragmentPaywallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * benefitsList and packageList are separate RecyclerViews, so each needs its own adapter and
   * layout manager.
   */
  @NonNull
  public final RecyclerView benefitsList;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final RecyclerView packageList;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final MaterialTextView privacyButton;

  @NonNull
  public final MaterialButton restoreButton;

  @NonNull
  public final MaterialButton closeButton;

  /**
   * The terms link here is named termsText, while the onboarding paywall names it termsButton.
   */
  @NonNull
  public final MaterialTextView termsText;

  @NonNull
  public final MaterialTextView titleText;

  public FragmentPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView benefitsList, @NonNull MaterialButton continueButton,
      @NonNull RecyclerView packageList, @NonNull PlayerView playerView,
      @NonNull MaterialTextView privacyButton, @NonNull MaterialButton restoreButton,
      @NonNull MaterialButton closeButton, @NonNull MaterialTextView termsText,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.benefitsList = benefitsList;
    this.continueButton = continueButton;
    this.packageList = packageList;
    this.playerView = playerView;
    this.privacyButton = privacyButton;
    this.restoreButton = restoreButton;
    this.closeButton = closeButton;
    this.termsText = termsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout root as a View.
    return rootView;
  }
}
