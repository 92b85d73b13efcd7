/*
 * Stand-in for media3 (androidx.media3), which is not served here: a media item is the URI it
 * plays.
 */
package androidx.media3.common;

import android.net.Uri;
import androidx.annotation.Nullable;

public final class MediaItem {
  /** Where the item's media is; null for an item built without a URI. */
  @Nullable public final LocalConfiguration localConfiguration;

  private MediaItem(@Nullable LocalConfiguration localConfiguration) {
    this.localConfiguration = localConfiguration;
  }

  public static MediaItem fromUri(Uri uri) {
    return new Builder().setUri(uri).build();
  }

  public static final class LocalConfiguration {
    public final Uri uri;

    private LocalConfiguration(Uri uri) {
      this.uri = uri;
    }
  }

  public static final class Builder {
    @Nullable private Uri uri;

    public Builder setUri(@Nullable String uri) {
      return setUri(uri == null ? null : Uri.parse(uri));
    }

    public Builder setUri(@Nullable Uri uri) {
      this.uri = uri;
      return this;
    }

    public MediaItem build() {
      return new MediaItem(uri == null ? null : new LocalConfiguration(uri));
    }
  }
}
