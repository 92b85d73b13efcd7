/*
 * The banner offer paywall (fragment_blackfriday_paywall): the banner image under a shimmer, the
 * title and subtitle, the product's name, benefit and prices with the discount, the benefit list
 * and the purchase, restore, privacy, terms and close controls.
 */
package com.callevel.caldaza.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds direct references to the paywall's views, set once in the constructor and never
 * reassigned, so code reaches each view without searching the hierarchy. Every parameter is
 * annotated non-null, so whoever builds the binding must supply each view.
 */
public final class FragmentBlackfridayPaywallBinding implements ViewBinding {
  /**
   * The view the whole layout hangs from; getRoot returns it.
   */
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ImageView bannerImage;
  /**
   * As a RecyclerView, it shows nothing until the screen gives it a layout manager and an adapter.
   */
  @NonNull public final RecyclerView benefitsList;
  @NonNull public final MaterialButton continueButton;
  @NonNull public final MaterialTextView titleText;
  @NonNull public final MaterialTextView subtitleText;
  @NonNull public final MaterialTextView purchaseLabel;
  @NonNull public final MaterialTextView benefitText;
  @NonNull public final MaterialTextView discountText;
  @NonNull public final MaterialTextView oldPriceText;
  @NonNull public final MaterialTextView priceText;
  @NonNull public final MaterialButton privacyButton;
  /** Covers the banner until its image has loaded. */
  @NonNull public final ShimmerFrameLayout shimmerView;
  @NonNull public final MaterialButton closeButton;
  @NonNull public final MaterialTextView termsText;
  /**
   * Unlike the close and privacy controls, this is a MaterialTextView, so it offers none of
   * MaterialButton's methods.
   */
  @NonNull public final MaterialTextView restoreButton;

  /**
   * The arguments follow the order the fields are declared. Many of them share the
   * MaterialTextView type, so two swapped text views still compile but bind the wrong views.
   */
  public FragmentBlackfridayPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImage, @NonNull RecyclerView benefitsList,
      @NonNull MaterialButton continueButton, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView purchaseLabel,
      @NonNull MaterialTextView benefitText, @NonNull MaterialTextView discountText,
      @NonNull MaterialTextView oldPriceText, @NonNull MaterialTextView priceText,
      @NonNull MaterialButton privacyButton, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull MaterialButton closeButton, @NonNull MaterialTextView termsText,
      @NonNull MaterialTextView restoreButton) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.benefitsList = benefitsList;
    this.continueButton = continueButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.purchaseLabel = purchaseLabel;
    this.benefitText = benefitText;
    this.discountText = discountText;
    this.oldPriceText = oldPriceText;
    this.priceText = priceText;
    this.privacyButton = privacyButton;
    this.shimmerView = shimmerView;
    this.closeButton = closeButton;
    this.termsText = termsText;
    this.restoreButton = restoreButton;
  }

  /**
   * ViewBinding's root, the same object as rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
