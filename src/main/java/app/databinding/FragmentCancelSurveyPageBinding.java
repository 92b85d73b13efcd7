/*
 * One question page of the cancel survey (fragment_cancel_survey_page): the question and its list
 * of answers.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds views without checking them: the public constructor takes them as given, so the caller
 * must pass the root and both children of the same inflated page.
 */
public final class FragmentCancelSurveyPageBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final MaterialTextView textView;

  public FragmentCancelSurveyPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Gives the ConstraintLayout itself, typed as a plain View, as ViewBinding requires.
    return rootView;
  }
}
