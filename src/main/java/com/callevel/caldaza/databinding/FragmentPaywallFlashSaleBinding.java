/*
 * The special offer paywall (fragment_paywall_flash_sale): title and subtitle, the countdown, the
 * old and the offer price, the benefit list and the purchase, restore, privacy, terms and close
 * controls.
 */
package com.callevel.caldaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentPaywallFlashSaleBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final RecyclerView benefitsList;
  @NonNull public final MaterialButton continueButton;
  @NonNull public final MaterialTextView priceText;
  /** The full price, struck through. */
  @NonNull public final MaterialTextView originalPrice;
  @NonNull public final MaterialTextView offerDays;
  @NonNull public final MaterialTextView offerHours;
  @NonNull public final MaterialTextView offerMinutes;
  @NonNull public final MaterialButton privacyButton;
  @NonNull public final MaterialTextView subCommentText;
  @NonNull public final MaterialTextView restoreButton;
  @NonNull public final MaterialTextView subtitleText;
  @NonNull public final MaterialButton termsText;
  @NonNull public final MaterialButton closeButton;
  @NonNull public final MaterialTextView titleText;

  public FragmentPaywallFlashSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView benefitsList, @NonNull MaterialButton continueButton,
      @NonNull MaterialTextView priceText, @NonNull MaterialTextView originalPrice,
      @NonNull MaterialTextView offerDays, @NonNull MaterialTextView offerHours,
      @NonNull MaterialTextView offerMinutes, @NonNull MaterialButton privacyButton,
      @NonNull MaterialTextView subCommentText, @NonNull MaterialTextView restoreButton,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialButton termsText,
      @NonNull MaterialButton closeButton, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.benefitsList = benefitsList;
    this.continueButton = continueButton;
    this.priceText = priceText;
    this.originalPrice = originalPrice;
    this.offerDays = offerDays;
    this.offerHours = offerHours;
    this.offerMinutes = offerMinutes;
    this.privacyButton = privacyButton;
    this.subCommentText = subCommentText;
    this.restoreButton = restoreButton;
    this.subtitleText = subtitleText;
    this.termsText = termsText;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
