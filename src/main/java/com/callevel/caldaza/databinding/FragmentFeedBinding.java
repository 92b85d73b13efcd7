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

  public FragmentFeedBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
