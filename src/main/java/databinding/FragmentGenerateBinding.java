/*
 * Binds the generate screen (layout fragment_generate): the header with credits and the Pro
 * button, the mode buttons, the prompt section (prompt, photo card, option chips, cost, Generate)
 * and the explore grid.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevel.caldaza.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Fields are filled by position from the array that bind fills in the order of IDS, so the k-th id
 * in IDS becomes the k-th field assigned in the constructor. A new view needs its id in IDS and
 * its assignment at the same index. If the two orders drift apart, a cast fails or a field
 * silently holds the wrong view.
 */
public final class FragmentGenerateBinding implements ViewBinding {
  /**
   * Private and typed as MotionLayout, so the root is reached only through getRoot.
   */
  @NonNull private final MotionLayout rootView;
  @NonNull public final LinearLayout header;
  @NonNull public final MaterialCardView creditButton;
  @NonNull public final TextView countText;
  @NonNull public final MaterialButton buttonPro;
  @NonNull public final LinearProgressIndicator progressBar;
  @NonNull public final LinearLayout modeButtonContainer;
  @NonNull public final MaterialButton btnPromptLeft;
  @NonNull public final MaterialButton btnPromptRight;
  @NonNull public final LinearLayout promptSection;
  @NonNull public final FrameLayout mainArea;
  @NonNull public final EditText editText;
  @NonNull public final MaterialCardView uploadImageCard;
  @NonNull public final ImageView imageView;
  @NonNull public final TextView statusText;
  @NonNull public final FrameLayout inputImageGroup;
  @NonNull public final MaterialButton btnClear;
  @NonNull public final MaterialButton stylesPresetsButton;
  @NonNull public final MaterialButton inspireButton;
  @NonNull public final Chip ratioChip;
  @NonNull public final Chip resolutionChip;
  @NonNull public final Chip durationChip;
  @NonNull public final TextView costText;
  @NonNull public final MaterialButton generateButton;
  @NonNull public final TextView noServiceText;
  @NonNull public final TextView exploreTitle;
  @NonNull public final RecyclerView exploreRecycler;

  /**
   * Each views[i++] is cast to its field's type. For example, index 6, generate_mode_text, lands
   * in btnPromptLeft, and index 7, generate_mode_image, lands in btnPromptRight.
   */
  private FragmentGenerateBinding(@NonNull MotionLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    int i = 0;
    header = (LinearLayout) views[i++];
    creditButton = (MaterialCardView) views[i++];
    countText = (TextView) views[i++];
    buttonPro = (MaterialButton) views[i++];
    progressBar = (LinearProgressIndicator) views[i++];
    modeButtonContainer = (LinearLayout) views[i++];
    btnPromptLeft = (MaterialButton) views[i++];
    btnPromptRight = (MaterialButton) views[i++];
    promptSection = (LinearLayout) views[i++];
    mainArea = (FrameLayout) views[i++];
    editText = (EditText) views[i++];
    uploadImageCard = (MaterialCardView) views[i++];
    imageView = (ImageView) views[i++];
    statusText = (TextView) views[i++];
    inputImageGroup = (FrameLayout) views[i++];
    btnClear = (MaterialButton) views[i++];
    stylesPresetsButton = (MaterialButton) views[i++];
    inspireButton = (MaterialButton) views[i++];
    ratioChip = (Chip) views[i++];
    resolutionChip = (Chip) views[i++];
    durationChip = (Chip) views[i++];
    costText = (TextView) views[i++];
    generateButton = (MaterialButton) views[i++];
    noServiceText = (TextView) views[i++];
    exploreTitle = (TextView) views[i++];
    // No increment on the last read: i is 25 here, the final index of the 26 ids.
    exploreRecycler = (RecyclerView) views[i];
  }

  /** The ids in the order of the fields. */
  private static final int[] IDS = {
      R.id.generate_header, R.id.generate_credit_button, R.id.generate_count_text,
      R.id.generate_button_pro, R.id.generate_progress_bar, R.id.generate_mode_container,
      R.id.generate_mode_text, R.id.generate_mode_image, R.id.generate_prompt_section,
      R.id.generate_main_area, R.id.generate_prompt_input, R.id.generate_upload_card,
      R.id.generate_image_view, R.id.generate_status_text, R.id.generate_image_group,
      R.id.generate_clear_image, R.id.generate_presets_button, R.id.generate_inspire_button,
      R.id.generate_ratio_chip, R.id.generate_resolution_chip, R.id.generate_duration_chip,
      R.id.generate_cost_text, R.id.generate_button, R.id.generate_no_service_text,
      R.id.generate_explore_title, R.id.generate_explore_recycler
  };

  /**
   * The return type narrows View to MotionLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false and then added by hand, so the parent still
    // supplies layout params. Passing true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_generate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind run the same way whether or not the root was attached.
    return bind(root);
  }

  /** Throws NullPointerException naming the first required view the layout lacks. */
  @NonNull
  public static FragmentGenerateBinding bind(@NonNull View rootView) {
    // One slot per id, 26 in all, filled in IDS order.
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      // findChildViewById searches the root's descendants for the id.
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        // getResourceName gives the full package:type/entry name, so the message names the exact
        // view the layout lacks. The first missing id stops the loop.
        String missingId = rootView.getResources().getResourceName(IDS[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Reached only when all 26 views were found. The cast requires the layout's root to be a
    // MotionLayout.
    return new FragmentGenerateBinding((MotionLayout) rootView, views);
  }
}
