/*
 * Holds a ConstraintLayout root and one view inside it, for the several small layouts that keep
 * a single child (a sheet's button, a list item's text); variant records which layout it is.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentBinding implements ViewBinding {
  // Which layout this binding was created for.
  public final int variant;

  @NonNull
  public final View firstView;

  @NonNull
  public final ConstraintLayout rootView;

  public FragmentBinding(int variant, @NonNull View firstView, @NonNull ConstraintLayout rootView) {
    this.variant = variant;
    this.firstView = firstView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
