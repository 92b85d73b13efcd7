/*
 * Manage subscription (manage_subscription): the app bar and toolbar, the rows of expiry, plan and
 * status, the group that holds them, the loading indicator and the action button.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * This class only holds views and has no inflate. Whoever builds it finds each view in the layout
 * and passes it to the constructor.
 */
public final class ManageSubscriptionBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final MaterialButton actionButton;
  @NonNull public final AppBarLayout appBarLayout;
  /**
   * This is a ConstraintLayout Group. Setting its visibility applies to every view it references,
   * so those rows can be shown or hidden with one call.
   */
  @NonNull public final Group dataViewGroup;
  @NonNull public final CircularProgressIndicator loadingProgressIndicator;
  @NonNull public final MaterialTextView expiryText;
  @NonNull public final MaterialTextView planText;
  @NonNull public final MaterialTextView statusText;
  @NonNull public final MaterialToolbar toolbarManageSub;

  public ManageSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull AppBarLayout appBarLayout,
      @NonNull Group dataViewGroup, @NonNull CircularProgressIndicator loadingProgressIndicator,
      @NonNull MaterialTextView expiryText, @NonNull MaterialTextView planText,
      @NonNull MaterialTextView statusText, @NonNull MaterialToolbar toolbarManageSub) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appBarLayout = appBarLayout;
    this.dataViewGroup = dataViewGroup;
    this.loadingProgressIndicator = loadingProgressIndicator;
    this.expiryText = expiryText;
    this.planText = planText;
    this.statusText = statusText;
    this.toolbarManageSub = toolbarManageSub;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the rootView passed to the constructor itself, with no lookup.
    return rootView;
  }
}
