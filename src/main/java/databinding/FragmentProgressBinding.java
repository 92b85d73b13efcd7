/*
 * Binds the generation-in-progress screen (layout fragment_progress): the app bar with its
 * toolbar, the loading indicator and text, and the button that asks for notifications. Built by
 * app.progress.ProgressBindingInflater, which checks the layout's other views.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton enableNotificationButton;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final MaterialTextView loadingText;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentProgressBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton enableNotificationButton,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull MaterialTextView loadingText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.enableNotificationButton = enableNotificationButton;
    this.loadingIndicator = loadingIndicator;
    this.loadingText = loadingText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
