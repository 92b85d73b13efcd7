/*
 * Binds the generation progress banner shown over the main screen: an indicator and its text.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevel.caldaza.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ViewLoadingBannerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final MaterialTextView loadingText;

  /**
   * Private, so bind is the only way to build one, and every instance holds both children
   * non-null.
   */
  private ViewLoadingBannerBinding(@NonNull View rootView, @NonNull CircularProgressIndicator loadingIndicator,
      @NonNull MaterialTextView loadingText) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same view bind was given, the parent both children were looked up under.
    return rootView;
  }

  @NonNull
  public static ViewLoadingBannerBinding bind(@NonNull View rootView) {
    // findChildViewById looks beneath rootView by id and gives null when no child has that id;
    // both lookups run before either is checked.
    CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, R.id.loadingIndicator);
    MaterialTextView loadingText = ViewBindings.findChildViewById(rootView, R.id.loadingText);
    if (loadingIndicator == null || loadingText == null) {
      // A layout lacking either id fails here at bind time rather than at a later use of the
      // field.
      throw new NullPointerException("Missing required view in the loading banner");
    }
    return new ViewLoadingBannerBinding(rootView, loadingIndicator, loadingText);
  }
}
