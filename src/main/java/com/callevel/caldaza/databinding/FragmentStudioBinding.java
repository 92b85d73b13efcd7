/*
 * The studio screen: the featured carousel with its pager indicator inside a motion layout whose
 * progress the screen keeps, the category rows, and the loading spinner and shimmer.
 */
package com.callevel.caldaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevel.caldaza.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class FragmentStudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MotionLayout progressBar;

  @NonNull
  public final RecyclerView featuredList;

  @NonNull
  public final ScrollingPagerIndicator pagerIndicator;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final View loadingIndicator;

  @NonNull
  public final ShimmerFrameLayout shimmerOverlay;

  public FragmentStudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull MotionLayout progressBar, @NonNull RecyclerView featuredList,
      @NonNull ScrollingPagerIndicator pagerIndicator, @NonNull RecyclerView categoryList,
      @NonNull View loadingIndicator, @NonNull ShimmerFrameLayout shimmerOverlay) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.featuredList = featuredList;
    this.pagerIndicator = pagerIndicator;
    this.categoryList = categoryList;
    this.loadingIndicator = loadingIndicator;
    this.shimmerOverlay = shimmerOverlay;
  }

  @NonNull
  public static FragmentStudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_studio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudioBinding bind(@NonNull View root) {
    int id = R.id.studio_header_motion;
    MotionLayout progressBar = ViewBindings.findChildViewById(root, id);
    if (progressBar != null) {
      id = R.id.studio_featured_list;
      RecyclerView featuredList = ViewBindings.findChildViewById(root, id);
      if (featuredList != null) {
        id = R.id.studio_pager_indicator;
        ScrollingPagerIndicator pagerIndicator = ViewBindings.findChildViewById(root, id);
        if (pagerIndicator != null) {
          id = R.id.studio_category_list;
          RecyclerView categoryList = ViewBindings.findChildViewById(root, id);
          if (categoryList != null) {
            id = R.id.studio_loading_indicator;
            View loadingIndicator = ViewBindings.findChildViewById(root, id);
            if (loadingIndicator != null) {
              id = R.id.studio_shimmer;
              ShimmerFrameLayout shimmerOverlay = ViewBindings.findChildViewById(root, id);
              if (shimmerOverlay != null) {
                return new FragmentStudioBinding((ConstraintLayout) root, progressBar, featuredList,
                    pagerIndicator, categoryList, loadingIndicator, shimmerOverlay);
              }
            }
          }
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: " + root.getResources().getResourceName(id));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
