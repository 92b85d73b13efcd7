/*
 * One page of the feed (layout feed_video_item): the player, the maker's name, the prompt and the
 * like, options and share buttons.
 */
package com.callevel.caldaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class VideoPagerItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  // The feed's LikeButton.
  @NonNull public final MaterialButton likeButton;
  @NonNull public final MaterialButton optionsButton;
  @NonNull public final PlayerView playerView;
  // The feed's ExpandableTextView.
  @NonNull public final MaterialTextView prompt;
  @NonNull public final MaterialButton actionButton;
  @NonNull public final MaterialTextView username;

  public VideoPagerItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton likeButton,
      @NonNull MaterialButton optionsButton, @NonNull PlayerView playerView,
      @NonNull MaterialTextView prompt, @NonNull MaterialButton actionButton,
      @NonNull MaterialTextView username) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.optionsButton = optionsButton;
    this.playerView = playerView;
    this.prompt = prompt;
    this.actionButton = actionButton;
    this.username = username;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
