/*
 * Wraps the card view at the root of a layout and hands it back from getRoot; the card is set once
 * in the constructor and never replaced.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class RecyclerCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  public RecyclerCardBinding(@NonNull MaterialCardView rootView, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
