/*
 * Stand-in for media3 (androidx.media3), which is not served here: a player that decodes nothing.
 * It keeps its media items, current index, position, play state, repeat mode, volume and track
 * selection settings, and tells its listeners, on the thread that built it, what a player tells:
 * prepare() buffers and becomes ready on the next turn of that thread's looper, the position runs
 * while playing, stop() and release() return it to idle. With nothing decoded, the duration stays
 * unknown and playback never ends.
 */
package androidx.media3.exoplayer;

import android.os.Handler;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.media3.common.BasePlayer;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.source.MediaSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class ExoPlayerImpl extends BasePlayer implements ExoPlayer {
  /** What the media items would be loaded with; the stand-in loads none. */
  @Nullable private final MediaSource.Factory mediaSourceFactory;
  private final Handler handler;
  private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
  private final Runnable becomeReady = this::becomeReady;

  private List<MediaItem> mediaItems = Collections.emptyList();
  private int currentIndex;
  private long positionMs;
  private long positionUpdateTimeMs;
  private int playbackState = STATE_IDLE;
  private boolean playWhenReady;
  private int repeatMode = REPEAT_MODE_OFF;
  private float volume = 1f;
  private TrackSelectionParameters trackSelectionParameters =
      TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT;

  ExoPlayerImpl(Builder builder) {
    mediaSourceFactory = builder.mediaSourceFactory;
    handler = new Handler(builder.looper);
  }

  @Override
  public void addListener(Listener listener) {
    listeners.addIfAbsent(listener);
  }

  @Override
  public void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
    if (startIndex < 0 || (!mediaItems.isEmpty() && startIndex >= mediaItems.size())) {
      throw new IllegalArgumentException("Start index " + startIndex + " out of range");
    }
    MediaItem previous = getCurrentMediaItem();
    this.mediaItems = Collections.unmodifiableList(new ArrayList<>(mediaItems));
    currentIndex = mediaItems.isEmpty() ? 0 : startIndex;
    setPosition(startPositionMs);
    Timeline timeline = new PlaylistTimeline(this.mediaItems.size());
    for (Listener listener : listeners) {
      listener.onTimelineChanged(timeline, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
    }
    MediaItem current = getCurrentMediaItem();
    if (current != previous) {
      for (Listener listener : listeners) {
        listener.onMediaItemTransition(current, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED);
      }
    }
    if (playbackState != STATE_IDLE) {
      load();
    }
  }

  @Nullable
  @Override
  public MediaItem getCurrentMediaItem() {
    return mediaItems.isEmpty() ? null : mediaItems.get(currentIndex);
  }

  @Override
  public int getCurrentMediaItemIndex() {
    return currentIndex;
  }

  @Override
  public void prepare() {
    if (playbackState == STATE_IDLE) {
      load();
    }
  }

  @Override
  public int getPlaybackState() {
    return playbackState;
  }

  @Override
  public void setPlayWhenReady(boolean playWhenReady) {
    // Listeners get no onPlayWhenReadyChanged call from this stub, only state and isPlaying
    // changes, unlike media3's ExoPlayer, which reports every playWhenReady change.
    updateState(playbackState, playWhenReady);
  }

  @Override
  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  @Override
  public boolean isPlaying() {
    return playWhenReady && playbackState == STATE_READY;
  }

  @Override
  public void seekTo(int mediaItemIndex, long positionMs) {
    if (mediaItemIndex < 0 || (!mediaItems.isEmpty() && mediaItemIndex >= mediaItems.size())) {
      throw new IllegalArgumentException("Media item index " + mediaItemIndex + " out of range");
    }
    MediaItem previous = getCurrentMediaItem();
    currentIndex = mediaItems.isEmpty() ? 0 : mediaItemIndex;
    setPosition(positionMs);
    MediaItem current = getCurrentMediaItem();
    if (current != previous) {
      for (Listener listener : listeners) {
        listener.onMediaItemTransition(current, MEDIA_ITEM_TRANSITION_REASON_SEEK);
      }
    }
    if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
      load();
    }
  }

  @Override
  public long getCurrentPosition() {
    return isPlaying()
        ? positionMs + SystemClock.elapsedRealtime() - positionUpdateTimeMs
        : positionMs;
  }

  /** Nothing is decoded, so the length of the media is never known. */
  @Override
  public long getDuration() {
    return C.TIME_UNSET;
  }

  @Override
  public void setRepeatMode(int repeatMode) {
    // Listeners are not told of the new repeat mode here, unlike media3, which calls
    // onRepeatModeChanged.
    this.repeatMode = repeatMode;
  }

  @Override
  public int getRepeatMode() {
    return repeatMode;
  }

  @Override
  public void setVolume(float volume) {
    // No onVolumeChanged reaches listeners from this stub, unlike media3, which sends it when the
    // volume changes.
    this.volume = Math.max(0f, Math.min(1f, volume));
  }

  @Override
  public float getVolume() {
    return volume;
  }

  @Override
  public boolean isCommandAvailable(int command) {
    // Only the track selection parameters command counts as available in this stub, unlike
    // media3's ExoPlayer, which reports most commands, such as play, pause and seeking, as
    // available.
    return command == COMMAND_SET_TRACK_SELECTION_PARAMETERS;
  }

  @Override
  public TrackSelectionParameters getTrackSelectionParameters() {
    return trackSelectionParameters;
  }

  @Override
  public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
    // The parameters are only stored here: nothing is selected and
    // onTrackSelectionParametersChanged is not sent, unlike media3, which applies them and tells
    // its listeners.
    trackSelectionParameters = parameters;
  }

  @Override
  public void stop() {
    handler.removeCallbacks(becomeReady);
    updateState(STATE_IDLE, playWhenReady);
  }

  /** Listeners hear nothing from a released player. */
  @Override
  public void release() {
    handler.removeCallbacks(becomeReady);
    listeners.clear();
    updateState(STATE_IDLE, playWhenReady);
  }

  /** Buffers the current item, ready on the next turn of the looper; an empty playlist ends. */
  private void load() {
    handler.removeCallbacks(becomeReady);
    if (mediaItems.isEmpty()) {
      updateState(STATE_ENDED, playWhenReady);
    } else {
      updateState(STATE_BUFFERING, playWhenReady);
      handler.post(becomeReady);
    }
  }

  private void becomeReady() {
    if (playbackState == STATE_BUFFERING) {
      updateState(STATE_READY, playWhenReady);
    }
  }

  private void setPosition(long positionMs) {
    this.positionMs = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
    positionUpdateTimeMs = SystemClock.elapsedRealtime();
  }

  private void updateState(int playbackState, boolean playWhenReady) {
    boolean wasPlaying = isPlaying();
    setPosition(getCurrentPosition());
    int previousState = this.playbackState;
    this.playbackState = playbackState;
    this.playWhenReady = playWhenReady;
    if (previousState != playbackState) {
      for (Listener listener : listeners) {
        listener.onPlaybackStateChanged(playbackState);
      }
    }
    boolean playing = isPlaying();
    if (wasPlaying != playing) {
      for (Listener listener : listeners) {
        listener.onIsPlayingChanged(playing);
      }
    }
  }

  private static final class PlaylistTimeline extends Timeline {
    private final int windowCount;

    PlaylistTimeline(int windowCount) {
      this.windowCount = windowCount;
    }

    @Override
    public int getWindowCount() {
      return windowCount;
    }
  }
}
