/*
 * Stand-in for media3 (androidx.media3), which is not served here: ExoPlayer and its builder.
 */
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;

public interface ExoPlayer extends Player {
  final class Builder {
    final Looper looper;
    @Nullable MediaSource.Factory mediaSourceFactory;
    private boolean buildCalled;

    /**
     * The context is dropped here, unlike media3, whose builder uses it to make its default
     * renderers and other components.
     */
    public Builder(Context context) {
      Looper current = Looper.myLooper();
      looper = current != null ? current : Looper.getMainLooper();
    }

    public Builder setMediaSourceFactory(MediaSource.Factory mediaSourceFactory) {
      checkNotBuilt();
      this.mediaSourceFactory = mediaSourceFactory;
      return this;
    }

    public ExoPlayer build() {
      checkNotBuilt();
      buildCalled = true;
      return new ExoPlayerImpl(this);
    }

    private void checkNotBuilt() {
      if (buildCalled) {
        throw new IllegalStateException("build() has already been called");
      }
    }
  }
}
