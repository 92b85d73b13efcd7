/*
 * Pairs a ConstraintLayout root with the RecyclerView inside it, so a screen can reach the list
 * directly and attach the whole layout through getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  public RecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
