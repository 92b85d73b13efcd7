/*
 * Stand-in for media3 (androidx.media3), which is not served here: the player members that are
 * said in terms of the others.
 */
package androidx.media3.common;

import java.util.Collections;

public abstract class BasePlayer implements Player {
  @Override
  public final void setMediaItem(MediaItem mediaItem) {
    setMediaItems(Collections.singletonList(mediaItem), 0, 0);
  }

  @Override
  public final void play() {
    setPlayWhenReady(true);
  }

  @Override
  public final void pause() {
    setPlayWhenReady(false);
  }

  @Override
  public final void seekTo(long positionMs) {
    seekTo(getCurrentMediaItemIndex(), positionMs);
  }
}
