/*
 * The cancel offer paywall (fragment_paywall_cancel): the offer, its old price (struck through),
 * the button that takes it, the privacy policy link and the way on to cancelling in the Play Store.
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
  @NonNull public final MaterialButton declineButton;
  @NonNull public final MaterialTextView headlineText;
  @NonNull public final MaterialTextView descriptionText;
  @NonNull public final MaterialTextView priceText;
  @NonNull public final MaterialTextView oldPriceText;
  @NonNull public final MaterialTextView offerAmountText;
  @NonNull public final MaterialTextView termsText;
  @NonNull public final MaterialButton acceptOfferButton;
  @NonNull public final MaterialTextView privacyText;

  public FragmentPaywallCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull MaterialButton declineButton,
      @NonNull MaterialTextView headlineText, @NonNull MaterialTextView descriptionText,
      @NonNull MaterialTextView priceText, @NonNull MaterialTextView oldPriceText,
      @NonNull MaterialTextView offerAmountText, @NonNull MaterialTextView termsText,
      @NonNull MaterialButton acceptOfferButton, @NonNull MaterialTextView privacyText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.declineButton = declineButton;
    this.headlineText = headlineText;
    this.descriptionText = descriptionText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.offerAmountText = offerAmountText;
    this.termsText = termsText;
    this.acceptOfferButton = acceptOfferButton;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
