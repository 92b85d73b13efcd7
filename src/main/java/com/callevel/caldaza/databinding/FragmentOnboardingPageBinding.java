/*
 * The tour's first page (fragment_onboarding_page): the looping video, and the prompt typed out in
 * its card.
 */
package com.callevel.caldaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.callevel.typewriter.TypeWriterView;
import com.google.android.material.card.MaterialCardView;

public final class FragmentOnboardingPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TypeWriterView promptText;

  @NonNull
  public final MaterialCardView promptTextCard;

  public FragmentOnboardingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView playerView, @NonNull TypeWriterView promptText,
      @NonNull MaterialCardView promptTextCard) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.promptText = promptText;
    this.promptTextCard = promptTextCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
