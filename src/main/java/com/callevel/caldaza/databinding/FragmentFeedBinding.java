/*
 * The feed screen's views (layout fragment_feed): the vertical list of videos.
 */
package com.callevel.caldaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView videoList;

  /** The same list, under the name the feed's state collector reads. */
  @NonNull
  public final RecyclerView feedRecycler;

  public FragmentFeedBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.videoList = videoList;
    this.feedRecycler = videoList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
