/*
 * Binds the splash screen: its tagline, which blinks, and the progress bar of the start-up.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds only the root and two children, passed in through the public constructor without null
 * checks.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field named logo holds the tagline text, a MaterialTextView.
   */
  @NonNull
  public final MaterialTextView logo;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  /**
   * logo and linearProgress have different types, so swapping them fails to compile.
   */
  public FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView logo,
      @NonNull LinearProgressIndicator linearProgress) {
    this.rootView = rootView;
    this.logo = logo;
    this.linearProgress = linearProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
