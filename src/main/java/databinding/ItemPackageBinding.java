/*
 * One subscription package of the listing paywall (item_package): the card itself, its benefit
 * badge and the name, description, price and price-per-period texts.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * An item binding whose root is the package card itself, paywallItem. It is returned by getRoot,
 * and a list adapter would hold one instance per row.
 */
public final class ItemPackageBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView paywallItem;

  /**
   * A second card inside the package card that carries the benefit badge; benefit is the text
   * shown in it.
   */
  @NonNull
  public final MaterialCardView benefitCard;

  @NonNull
  public final MaterialTextView benefit;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final MaterialTextView price;

  /**
   * relativePricePeriodText and relativePrice are separate texts for the price per period. The
   * eight texts and cards are all passed through the constructor without checks.
   */
  @NonNull
  public final MaterialTextView relativePricePeriodText;

  @NonNull
  public final MaterialTextView relativePrice;

  public ItemPackageBinding(@NonNull MaterialCardView paywallItem,
      @NonNull MaterialCardView benefitCard, @NonNull MaterialTextView benefit,
      @NonNull MaterialTextView description, @NonNull MaterialTextView name,
      @NonNull MaterialTextView price, @NonNull MaterialTextView relativePricePeriodText,
      @NonNull MaterialTextView relativePrice) {
    this.paywallItem = paywallItem;
    this.benefitCard = benefitCard;
    this.benefit = benefit;
    this.description = description;
    this.name = name;
    this.price = price;
    this.relativePricePeriodText = relativePricePeriodText;
    this.relativePrice = relativePrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the outer card, so changes to its look, such as a selected state, apply to the whole
    // row.
    return paywallItem;
  }
}
