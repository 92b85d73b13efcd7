/*
 * Stand-in for media3 (androidx.media3), which is not served here: media3's log goes to
 * android.util.Log.
 */
package androidx.media3.common.util;

import androidx.annotation.Nullable;

public final class Log {
  private Log() {}

  public static void e(String tag, String message, @Nullable Throwable throwable) {
    android.util.Log.e(tag, message, throwable);
  }
}
