/*
 * Stand-in for media3 (androidx.media3), which is not served here: the factory of the source that
 * reads through a cache, falling back to its upstream source.
 */
package androidx.media3.datasource.cache;

import androidx.annotation.Nullable;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.FileDataSource;

public final class CacheDataSource {
  public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

  private CacheDataSource() {}

  public static final class Factory implements DataSource.Factory {
    @Nullable private Cache cache;
    private DataSource.Factory cacheReadDataSourceFactory = new FileDataSource.Factory();
    @Nullable private DataSource.Factory upstreamDataSourceFactory;
    private int flags;

    public Factory setCache(Cache cache) {
      this.cache = cache;
      return this;
    }

    public Factory setCacheReadDataSourceFactory(DataSource.Factory cacheReadDataSourceFactory) {
      this.cacheReadDataSourceFactory = cacheReadDataSourceFactory;
      return this;
    }

    public Factory setUpstreamDataSourceFactory(
        @Nullable DataSource.Factory upstreamDataSourceFactory) {
      this.upstreamDataSourceFactory = upstreamDataSourceFactory;
      return this;
    }

    public Factory setFlags(int flags) {
      this.flags = flags;
      return this;
    }
  }
}
