/*
 * Stand-in for Play In-App Review's ReviewManagerFactory (com.google.android.play:review, which is
 * served and on the class path). The library's own manager binds to the Play Store app and, without
 * a Play Store signed by Google, answers every review request with an error; this host has none.
 * So create hands out the library's FakeReviewManager instead: requestReviewFlow gives a ReviewInfo
 * and launchReviewFlow completes at once without showing anything, as the Play Store does when it
 * decides not to show the review. Everything else is the library's. The build unpacks no class of a
 * library that stubs/ stands in for (tools/resources.py).
 */
package com.google.android.play.core.review;

import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.play.core.review.testing.FakeReviewManager;

public class ReviewManagerFactory {
  private ReviewManagerFactory() {}

  @NonNull
  public static ReviewManager create(@NonNull Context context) {
    Context applicationContext = context.getApplicationContext();
    return new FakeReviewManager(applicationContext != null ? applicationContext : context);
  }
}
