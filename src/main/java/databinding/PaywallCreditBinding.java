/*
 * The credit packs paywall (fragment_paywall_credit): the intro video, the title, the three packs
 * side by side, the benefit list and the purchase, restore, privacy, terms and close controls.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevel.caldaza.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Unlike a binding that is handed its views, this one finds them itself. The private constructor
 * calls required for every id, so building it also checks that the layout holds them all.
 */
public final class PaywallCreditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * The pack views sit in their own class. Packages looks them up from the same root as the other
   * fields.
   */
  @NonNull
  public final Packages packages;

  @NonNull
  public final RecyclerView benefitList;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialTextView restoreButton;

  @NonNull
  public final MaterialTextView privacyButton;

  @NonNull
  public final MaterialTextView termsText;

  /** The three pack cards with their title and price. */
  public static final class Packages {
    @NonNull public final MaterialCardView packageStart;
    @NonNull public final MaterialCardView packageMiddle;
    @NonNull public final MaterialCardView packageEnd;
    @NonNull public final MaterialTextView startTitle;
    @NonNull public final MaterialTextView middleTitle;
    @NonNull public final MaterialTextView endTitle;
    @NonNull public final MaterialTextView startPrice;
    @NonNull public final MaterialTextView middlePrice;
    @NonNull public final MaterialTextView endPrice;

    /**
     * Looks up the nine views by id under root, in field order. The first absent id throws from
     * required, and no Packages is built.
     */
    Packages(@NonNull View root) {
      packageStart = required(root, R.id.paywall_credit_start);
      packageMiddle = required(root, R.id.paywall_credit_middle);
      packageEnd = required(root, R.id.paywall_credit_end);
      startTitle = required(root, R.id.paywall_credit_start_title);
      middleTitle = required(root, R.id.paywall_credit_middle_title);
      endTitle = required(root, R.id.paywall_credit_end_title);
      startPrice = required(root, R.id.paywall_credit_start_price);
      middlePrice = required(root, R.id.paywall_credit_middle_price);
      endPrice = required(root, R.id.paywall_credit_end_price);
    }
  }

  /**
   * Only inflate creates a binding. Lookups run in field order, so when several views are missing
   * the message names the earliest one; for example, paywall_title is named before
   * paywall_benefits.
   */
  private PaywallCreditBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    playerView = required(rootView, R.id.playerView);
    titleText = required(rootView, R.id.paywall_title);
    // The pack views are found here, after the title and before the benefit list, from the same
    // root.
    packages = new Packages(rootView);
    benefitList = required(rootView, R.id.paywall_benefits);
    continueButton = required(rootView, R.id.paywall_continue);
    closeButton = required(rootView, R.id.paywall_close);
    restoreButton = required(rootView, R.id.paywall_restore);
    privacyButton = required(rootView, R.id.paywall_privacy);
    termsText = required(rootView, R.id.paywall_terms);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view rather than parent, while a non-null
    // parent still supplies its layout parameters. Attaching is done by the explicit addView
    // below.
    View root = inflater.inflate(R.layout.fragment_paywall_credit, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast holds only if the layout's top element is a ConstraintLayout; any other type throws
    // ClassCastException.
    return new PaywallCreditBinding((ConstraintLayout) root);
  }

  /** Throws, naming the view, when the layout lacks it. */
  @NonNull
  static <T extends View> T required(@NonNull View root, int id) {
    // T is inferred from the caller's field type. A view of another class therefore fails with
    // ClassCastException at the assignment in the caller, not inside this method.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName gives the package:type/name form of the id, so the message names the
      // missing entry of the layout.
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
