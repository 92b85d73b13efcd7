/*
 * A studio category's page: app bar with its toolbar and the grid of the category's tools.
 * ui.studio.categorydetail.ToolCategoryDetailInflater finds the views.
 */
package com.callevel.caldaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ui.studio.categorydetail.ToolCategoryDetailInflater;

public final class FragmentToolCategoryDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialToolbar topBar;

  @NonNull
  public final RecyclerView contentList;

  public FragmentToolCategoryDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialToolbar topBar,
      @NonNull RecyclerView contentList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.topBar = topBar;
    this.contentList = contentList;
  }

  @NonNull
  public static FragmentToolCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return ToolCategoryDetailInflater.INSTANCE.inflate(inflater, parent, attachToParent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
