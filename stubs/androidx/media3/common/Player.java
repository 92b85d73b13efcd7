/*
 * Stand-in for media3 (androidx.media3), which is not served here: the player interface, with the
 * members, constants and listener callbacks the app uses.
 */
package androidx.media3.common;

import androidx.annotation.Nullable;
import java.util.List;

/**
 * Declares only the part of media3's Player interface that the app calls, where media3's has many
 * more methods, listener callbacks and constants; the constants kept here have the same values as
 * media3's.
 */
public interface Player {
  int STATE_IDLE = 1;
  int STATE_BUFFERING = 2;
  int STATE_READY = 3;
  int STATE_ENDED = 4;

  int REPEAT_MODE_OFF = 0;
  int REPEAT_MODE_ONE = 1;
  int REPEAT_MODE_ALL = 2;

  int TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED = 0;
  int MEDIA_ITEM_TRANSITION_REASON_SEEK = 2;
  int MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED = 3;

  int COMMAND_SET_TRACK_SELECTION_PARAMETERS = 29;

  /** Called on the thread that built the player. */
  interface Listener {
    default void onTimelineChanged(Timeline timeline, int reason) {}

    default void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {}

    default void onPlaybackStateChanged(int playbackState) {}

    default void onIsPlayingChanged(boolean isPlaying) {}

    default void onPlayerError(PlaybackException error) {}

    default void onSurfaceSizeChanged(int width, int height) {}

    default void onRenderedFirstFrame() {}
  }

  void addListener(Listener listener);

  void setMediaItem(MediaItem mediaItem);

  void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs);

  @Nullable
  MediaItem getCurrentMediaItem();

  int getCurrentMediaItemIndex();

  void prepare();

  int getPlaybackState();

  void setPlayWhenReady(boolean playWhenReady);

  boolean getPlayWhenReady();

  boolean isPlaying();

  void play();

  void pause();

  void seekTo(long positionMs);

  void seekTo(int mediaItemIndex, long positionMs);

  long getCurrentPosition();

  long getDuration();

  void setRepeatMode(int repeatMode);

  int getRepeatMode();

  void setVolume(float volume);

  float getVolume();

  boolean isCommandAvailable(int command);

  TrackSelectionParameters getTrackSelectionParameters();

  void setTrackSelectionParameters(TrackSelectionParameters parameters);

  void stop();

  void release();
}
