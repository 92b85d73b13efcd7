/*
 * Bundles the card, image, title and shimmer layout of one loading placeholder item, each set once
 * by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ShimmerCardBinding implements ViewBinding {
  // Which layout this binding was created for; decides the root view.
  public final int variant;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  public ShimmerCardBinding(@NonNull MaterialCardView card, @NonNull ImageView image,
      @NonNull MaterialTextView title, @NonNull ShimmerFrameLayout shimmer, int variant) {
    this.variant = variant;
    this.card = card;
    this.image = image;
    this.title = title;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both branches return the card, so whatever value variant holds, the root is always the card
    // and variant has no effect here.
    switch (variant) {
      case 0:
        return card;
      default:
        return card;
    }
  }
}
