/*
 * Serves several small layouts with one binding type: a ConstraintLayout root and the one child
 * its screen uses (a benefit row's text, variant 2). The variant records which layout it was made
 * for.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final View content;

  @NonNull
  public final ConstraintLayout rootView;

  public FragmentBinding(int variant, @NonNull View content, @NonNull ConstraintLayout rootView) {
    this.variant = variant;
    this.content = content;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
