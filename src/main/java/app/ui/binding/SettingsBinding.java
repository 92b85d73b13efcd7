/*
 * Holds the views of a settings screen rooted in a CoordinatorLayout, along with nested bindings
 * for its included sections: FeedOptionsBinding, SettingsSectionBinding, SettingsSwitchBinding,
 * ActivityCropBinding and ItemAnswerBinding. Every reference arrives through the single
 * constructor and is kept in a final field, so the binding never looks views up itself and never
 * changes after it is built.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FeedOptionsBinding header;

  @NonNull
  public final SettingsSectionBinding content;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SettingsSwitchBinding toolbarSection;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ActivityCropBinding cardSection;

  @NonNull
  public final ItemAnswerBinding listSection;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Stores each argument as given, without any checks. Because every field is final and marked
   * NonNull, callers must pass non-null views and bindings that already belong to the inflated
   * hierarchy.
   */
  public SettingsBinding(@NonNull CoordinatorLayout root, @NonNull FeedOptionsBinding header,
      @NonNull SettingsSectionBinding content, @NonNull AppBarLayout appBar,
      @NonNull SettingsSwitchBinding toolbarSection, @NonNull MaterialButton actionButton,
      @NonNull ActivityCropBinding cardSection, @NonNull ItemAnswerBinding listSection,
      @NonNull MaterialCardView card, @NonNull NestedScrollView scrollView,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialButton secondaryButton) {
    this.root = root;
    this.header = header;
    this.content = content;
    this.appBar = appBar;
    this.toolbarSection = toolbarSection;
    this.actionButton = actionButton;
    this.cardSection = cardSection;
    this.listSection = listSection;
    this.card = card;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always returns the CoordinatorLayout, so attaching this binding attaches the whole tree,
    // including the app bar, the toolbar and the scroll view.
    return root;
  }
}
