/*
 * Stand-in for media3 (androidx.media3), which is not served here: a cache of media files.
 */
package androidx.media3.datasource.cache;

public interface Cache {
  /** The bytes the cache holds. */
  long getCacheSpace();

  /** Lets go of the cache's folder; the cache is not used after this. */
  void release();
}
