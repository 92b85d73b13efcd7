/*
 * Stand-in for media3 (androidx.media3), which is not served here: what decides which cached files
 * go. The stand-in's cache hands its evictor the files it finds when it takes its folder (media3's
 * evictor works on spans as they are written).
 */
package androidx.media3.datasource.cache;

import java.io.File;
import java.util.List;

public interface CacheEvictor {
  /** Deletes what must go of files, the files of a cache that has just taken its folder. */
  void onCacheInitialized(List<File> files);
}
