/*
 * The two-photo tool screen: back, the tool's title, its looping preview (with the poster image
 * over it and the sound toggle), the two photo cards with their add buttons and pictures, the cost
 * and the generate button. app.ralvevia.tool.DualToolBindingInflater finds the views.
 */
package com.callevel.caldaza.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.callevel.toggleicon.rounded.SoundOnOff;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentRalveViaToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialTextView costText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final MaterialButton firstImageAddButton;

  @NonNull
  public final MaterialCardView firstImageCard;

  @NonNull
  public final MaterialButton generateButton;

  @NonNull
  public final MaterialTextView headerTitleText;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final MaterialButton secondImageAddButton;

  @NonNull
  public final MaterialCardView secondImageCard;

  @NonNull
  public final SoundOnOff soundToggle;

  /** The tool's poster over the preview until the video plays. */
  @NonNull
  public final ImageView thumbnail;

  public FragmentRalveViaToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull MaterialTextView costText,
      @NonNull ImageView firstImage, @NonNull MaterialButton firstImageAddButton,
      @NonNull MaterialCardView firstImageCard, @NonNull MaterialButton generateButton,
      @NonNull MaterialTextView headerTitleText, @NonNull PlayerView playerView,
      @NonNull ImageView secondImage, @NonNull MaterialButton secondImageAddButton,
      @NonNull MaterialCardView secondImageCard, @NonNull SoundOnOff soundToggle,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.costText = costText;
    this.firstImage = firstImage;
    this.firstImageAddButton = firstImageAddButton;
    this.firstImageCard = firstImageCard;
    this.generateButton = generateButton;
    this.headerTitleText = headerTitleText;
    this.playerView = playerView;
    this.secondImage = secondImage;
    this.secondImageAddButton = secondImageAddButton;
    this.secondImageCard = secondImageCard;
    this.soundToggle = soundToggle;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
