/*
 * Holds the root, a button and a text input of a name entry layout. The two constructors differ
 * only in argument order, and each records its own variant.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class GetUserNameBinding implements ViewBinding {
  // Which layout this binding was created for.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextInputEditText input;

  /**
   * Taking the button before the input sets variant 1, while the other constructor, which takes
   * the input first, sets 0; the argument order alone tells the two layouts apart.
   */
  public GetUserNameBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull TextInputEditText input) {
    this.variant = 1;
    this.rootView = rootView;
    this.button = button;
    this.input = input;
  }

  public GetUserNameBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText input,
      @NonNull MaterialButton button) {
    this.variant = 0;
    this.rootView = rootView;
    this.input = input;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both branches return rootView, so the variant never changes which view is the root.
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
