/*
 * Stand-in for media3 (androidx.media3), which is not served here: the error type of
 * Player.Listener.onPlayerError (the stand-in's player decodes nothing, so it raises none).
 */
package androidx.media3.common;

import androidx.annotation.Nullable;

public class PlaybackException extends Exception {
  public final int errorCode;

  public PlaybackException(@Nullable String message, @Nullable Throwable cause, int errorCode) {
    super(message, cause);
    this.errorCode = errorCode;
  }
}
