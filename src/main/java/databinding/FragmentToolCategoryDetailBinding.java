/*
 * A studio category's page: app bar with its toolbar and the grid of the category's tools.
 * ui.studio.categorydetail.ToolCategoryDetailInflater finds the views.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The root is a CoordinatorLayout, not a ConstraintLayout. Any coordination between the app bar
 * and the list's scrolling comes from the layout's attributes, not from this class.
 */
public final class FragmentToolCategoryDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The toolbar is named topBar here, while other screens use toolbar.
   */
  @NonNull
  public final MaterialToolbar topBar;

  @NonNull
  public final RecyclerView contentList;

  /**
   * Stores the given views as they are; the caller must pass the category page's views.
   */
  public FragmentToolCategoryDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialToolbar topBar,
      @NonNull RecyclerView contentList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.topBar = topBar;
    this.contentList = contentList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
