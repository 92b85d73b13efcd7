/*
 * The cancel survey (fragment_cancel_survey): the app bar with its toolbar, the pager of question
 * pages and the Continue button.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Only stores the views handed to its constructor and exposes them as final fields; it looks
 * nothing up and inflates nothing itself.
 */
public final class FragmentCancelSurveyBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final AppBarLayout appBarLayout;
  @NonNull public final MaterialButton continueButton;
  @NonNull public final MaterialToolbar toolbarCancelSurvey;
  @NonNull public final ViewPager2 pager;

  public FragmentCancelSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton continueButton,
      @NonNull MaterialToolbar toolbarCancelSurvey, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.continueButton = continueButton;
    this.toolbarCancelSurvey = toolbarCancelSurvey;
    this.pager = pager;
  }

  /**
   * Returns the stored ConstraintLayout, the same instance on each call, as the root view that
   * ViewBinding requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
