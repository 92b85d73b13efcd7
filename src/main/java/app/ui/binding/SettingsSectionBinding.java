/*
 * Holds the account card of the settings screen: the Pro and free plan rows, the sign-in row, the
 * credits row and the manage-subscription row, the dividers between the plan rows, the two buttons
 * at the foot of the card and the text that shows the credit balance. Every reference arrives
 * through the constructor, in the order the settings inflater finds the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

public final class SettingsSectionBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout containerPro;

  @NonNull
  public final ConstraintLayout containerFree;

  @NonNull
  public final ConstraintLayout containerLogin;

  @NonNull
  public final ConstraintLayout containerCredit;

  // The row draws its own divider, so hiding the row hides both.
  @NonNull
  public final ConstraintLayout manageSubscriptionContainer;

  @NonNull
  public final MaterialButton restorePurchases;

  @NonNull
  public final MaterialDivider proSectionDivider;

  @NonNull
  public final MaterialDivider freeSectionDivider;

  @NonNull
  public final MaterialDivider loginDivider;

  @NonNull
  public final MaterialButton buyCredits;

  @NonNull
  public final MaterialTextView creditsText;

  public SettingsSectionBinding(@NonNull MaterialCardView card,
      @NonNull ConstraintLayout containerPro, @NonNull ConstraintLayout containerFree,
      @NonNull ConstraintLayout containerLogin, @NonNull ConstraintLayout containerCredit,
      @NonNull ConstraintLayout manageSubscriptionContainer,
      @NonNull MaterialButton restorePurchases, @NonNull MaterialDivider proSectionDivider,
      @NonNull MaterialDivider freeSectionDivider, @NonNull MaterialDivider loginDivider,
      @NonNull MaterialButton buyCredits, @NonNull MaterialTextView creditsText) {
    this.card = card;
    this.containerPro = containerPro;
    this.containerFree = containerFree;
    this.containerLogin = containerLogin;
    this.containerCredit = containerCredit;
    this.manageSubscriptionContainer = manageSubscriptionContainer;
    this.restorePurchases = restorePurchases;
    this.proSectionDivider = proSectionDivider;
    this.freeSectionDivider = freeSectionDivider;
    this.loginDivider = loginDivider;
    this.buyCredits = buyCredits;
    this.creditsText = creditsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return card;
  }
}
