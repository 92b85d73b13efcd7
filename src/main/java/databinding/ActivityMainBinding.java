/*
 * Binds the main activity's layout: the navigation host, the bottom navigation bar and the
 * generation progress banner.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding.ViewLoadingBannerBinding;

import com.callevel.caldaza.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Instances come only from inflate, because the constructor is private, and inflate checks all
 * three child views before building one, so every field is non-null.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationBar;

  /**
   * A nested binding wrapped around the included banner's root view, so the banner's own children
   * are reached through it and not through fields of this class.
   */
  @NonNull
  public final ViewLoadingBannerBinding loadingContainer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView bottomNavigationBar,
      @NonNull ViewLoadingBannerBinding loadingContainer, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.bottomNavigationBar = bottomNavigationBar;
    this.loadingContainer = loadingContainer;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from a container; the caller must
    // attach it. The later cast to ConstraintLayout needs the layout's root to be one, or a
    // ClassCastException follows.
    View root = inflater.inflate(R.layout.activity_main, null, false);
    BottomNavigationView bottomNavigationBar = ViewBindings.findChildViewById(root, R.id.bottomNavigationBar);
    View loadingContainer = ViewBindings.findChildViewById(root, R.id.loadingContainer);
    FragmentContainerView navHostFragment = ViewBindings.findChildViewById(root, R.id.navHostFragment);
    // All three views are required, and a missing one throws with a single message that does not
    // name which id was absent.
    if (bottomNavigationBar == null || loadingContainer == null || navHostFragment == null) {
      throw new NullPointerException("Missing required view in activity_main");
    }
    // ViewLoadingBannerBinding.bind builds the nested binding from the included view found above.
    return new ActivityMainBinding((ConstraintLayout) root, bottomNavigationBar, ViewLoadingBannerBinding.bind(loadingContainer),
        navHostFragment);
  }
}
