/*
 * The welcome screen (fragment_welcome): the looping video, the legal agreement text and the
 * Continue button. inflate fails fast, naming the first required view the layout lacks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callevel.caldaza.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class WelcomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialTextView legalAgreementText;

  @NonNull
  public final PlayerView playerView;

  /**
   * This constructor is public, so views found some other way can be wrapped directly. Unlike
   * inflate, it stores them without checking.
   */
  public WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton continueButton,
      @NonNull MaterialTextView legalAgreementText, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.legalAgreementText = legalAgreementText;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // root stays the layout's own top view. When requested, it is added to parent just below,
    // before any lookup runs.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is reassigned before each lookup, so when a check fails it still holds the id that was
    // not found. For example, if the button exists but the legal text does not, id is
    // onboarding_welcome_legal when control reaches the throw.
    int id = R.id.onboarding_welcome_continue;
    MaterialButton continueButton = ViewBindings.findChildViewById(root, id);
    if (continueButton != null) {
      id = R.id.onboarding_welcome_legal;
      MaterialTextView legalAgreementText = ViewBindings.findChildViewById(root, id);
      if (legalAgreementText != null) {
        id = R.id.onboarding_welcome_player;
        PlayerView playerView = ViewBindings.findChildViewById(root, id);
        // The method returns only when all three lookups succeed. Any null falls out of the nested
        // ifs to the throw below.
        if (playerView != null) {
          return new WelcomeBinding((ConstraintLayout) root, continueButton, legalAgreementText,
              playerView);
        }
      }
    }
    // getResourceName throws its own exception for an id it does not know. When it returns,
    // missingId is non-null, and concat yields the same text as string joining.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
