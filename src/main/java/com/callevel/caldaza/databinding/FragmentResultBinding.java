/*
 * The result screen's views (layout fragment_result): the player with its timeline, the prompt
 * card and the action buttons.
 */
package com.callevel.caldaza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevel.caldaza.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final PlayerView playerView;
  @NonNull public final CircularProgressIndicator loadingIndicator;
  @NonNull public final MaterialButton closeButton;
  @NonNull public final MaterialCheckBox soundToggle;
  @NonNull public final Slider timelineSlider;
  @NonNull public final MaterialTextView timeText;
  @NonNull public final MaterialCardView cardView;
  @NonNull public final ConstraintLayout detailsConstraintLayout;
  @NonNull public final Group promptGroup;
  @NonNull public final MaterialTextView promptText;
  @NonNull public final MaterialButton detailsButton;
  @NonNull public final MaterialButton shareButton;
  @NonNull public final CircularProgressIndicator shareProgressIndicator;
  @NonNull public final MaterialButton downloadButton;
  @NonNull public final CircularProgressIndicator downloadProgressIndicator;
  @NonNull public final MaterialButton deleteButton;
  @NonNull public final MaterialButton reportButton;
  @NonNull public final MaterialButton tryButton;
  @NonNull public final MaterialButton publishButton;
  @NonNull public final MaterialButton nextButton;

  private FragmentResultBinding(@NonNull ConstraintLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.playerView = (PlayerView) views[0];
    this.loadingIndicator = (CircularProgressIndicator) views[1];
    this.closeButton = (MaterialButton) views[2];
    this.soundToggle = (MaterialCheckBox) views[3];
    this.timelineSlider = (Slider) views[4];
    this.timeText = (MaterialTextView) views[5];
    this.cardView = (MaterialCardView) views[6];
    this.detailsConstraintLayout = (ConstraintLayout) views[7];
    this.promptGroup = (Group) views[8];
    this.promptText = (MaterialTextView) views[9];
    this.detailsButton = (MaterialButton) views[10];
    this.shareButton = (MaterialButton) views[11];
    this.shareProgressIndicator = (CircularProgressIndicator) views[12];
    this.downloadButton = (MaterialButton) views[13];
    this.downloadProgressIndicator = (CircularProgressIndicator) views[14];
    this.deleteButton = (MaterialButton) views[15];
    this.reportButton = (MaterialButton) views[16];
    this.tryButton = (MaterialButton) views[17];
    this.publishButton = (MaterialButton) views[18];
    this.nextButton = (MaterialButton) views[19];
  }

  // In the order of the fields above.
  private static final int[] IDS = {
      R.id.result_player, R.id.result_loading, R.id.result_close, R.id.result_playing,
      R.id.result_timeline, R.id.result_time, R.id.result_card, R.id.result_details,
      R.id.result_prompt_group, R.id.result_prompt, R.id.result_copy_prompt, R.id.result_share,
      R.id.result_share_progress, R.id.result_download, R.id.result_download_progress,
      R.id.result_delete, R.id.result_report, R.id.result_try, R.id.result_publish,
      R.id.result_create_new,
  };

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Throws naming the first view the layout lacks. */
  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        String name = rootView.getResources().getResourceName(IDS[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
      }
    }
    return new FragmentResultBinding((ConstraintLayout) rootView, views);
  }
}
