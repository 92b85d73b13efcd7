/*
 * The single-photo tool screen: back, the tool's title, its looping preview (with the poster image
 * over it and the sound toggle), the photo card with its add button and picture, the cost and the
 * generate button. renverex.FragmentRenveRexBindingInflater finds the views.
 */
package databinding;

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

public final class FragmentSingleImageToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialTextView costText;

  @NonNull
  public final MaterialButton generateButton;

  @NonNull
  public final MaterialTextView toolTitle;

  /** The cropped photo, shown in the card once picked. */
  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialCardView imageCard;

  @NonNull
  public final MaterialButton selectImageButton;

  @NonNull
  public final PlayerView previewVideo;

  @NonNull
  public final SoundOnOff btnSound;

  /** The tool's poster over the preview until the video plays. */
  @NonNull
  public final ImageView thumbnail;

  public FragmentSingleImageToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull MaterialTextView costText,
      @NonNull MaterialButton generateButton, @NonNull MaterialTextView toolTitle,
      @NonNull ImageView image, @NonNull MaterialCardView imageCard,
      @NonNull MaterialButton selectImageButton, @NonNull PlayerView previewVideo,
      @NonNull SoundOnOff btnSound, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.costText = costText;
    this.generateButton = generateButton;
    this.toolTitle = toolTitle;
    this.image = image;
    this.imageCard = imageCard;
    this.selectImageButton = selectImageButton;
    this.previewVideo = previewVideo;
    this.btnSound = btnSound;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
