/*
 * The cancel offer paywall (fragment_paywall_cancel). The fields carry the names the cancel
 * fragment gives them, which follow an older layout: restoreButton is the button that takes the
 * offer, continueButton the privacy policy link, manageText the old price (struck through) and
 * backButton the way on to cancelling in the Play Store.
 */
package com.callevel.caldaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentPaywallCancelBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final MaterialButton closeButton;
  @NonNull public final MaterialButton backButton;
  @NonNull public final MaterialTextView headlineText;
  @NonNull public final MaterialTextView descriptionText;
  @NonNull public final MaterialTextView priceText;
  @NonNull public final MaterialTextView manageText;
  @NonNull public final MaterialTextView titleText;
  @NonNull public final MaterialTextView termsText;
  @NonNull public final MaterialButton restoreButton;
  @NonNull public final MaterialTextView continueButton;

  public FragmentPaywallCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull MaterialButton backButton,
      @NonNull MaterialTextView headlineText, @NonNull MaterialTextView descriptionText,
      @NonNull MaterialTextView priceText, @NonNull MaterialTextView manageText,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView termsText,
      @NonNull MaterialButton restoreButton, @NonNull MaterialTextView continueButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.headlineText = headlineText;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
    this.manageText = manageText;
    this.titleText = titleText;
    this.termsText = termsText;
    this.restoreButton = restoreButton;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
