/*
 * The history screen: app bar with the back image and toolbar, the empty-state group, and the
 * video list inside its pull-to-refresh layout. app.history.FragmentHistoryBindingInflater finds the
 * views.
 */
package com.callevel.caldaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Every field is final and set once; getRoot hands back rootView, so code typed only to
 * ViewBinding can still reach the layout.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView back;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A ConstraintLayout Group: one visibility change shows or hides every view it references, so a
   * single call toggles the whole empty state.
   */
  @NonNull
  public final Group emptyStateGroup;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The list sits inside this layout, and its refresh indicator stays visible until code turns it
   * off after a reload.
   */
  @NonNull
  public final SwipeRefreshLayout historySwipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView back,
      @NonNull AppBarLayout appBarLayout, @NonNull Group emptyStateGroup,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout historySwipeRefresh,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.appBarLayout = appBarLayout;
    this.emptyStateGroup = emptyStateGroup;
    this.recycler = recycler;
    this.historySwipeRefresh = historySwipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
