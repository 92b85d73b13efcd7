/*
 * Stand-in for media3 (androidx.media3), which is not served here: keeps a cache within maxBytes
 * by deleting the files used longest ago first.
 */
package androidx.media3.datasource.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
  private final long maxBytes;

  public LeastRecentlyUsedCacheEvictor(long maxBytes) {
    this.maxBytes = maxBytes;
  }

  @Override
  public void onCacheInitialized(List<File> files) {
    List<File> oldestFirst = new ArrayList<>(files);
    oldestFirst.sort(Comparator.comparingLong(File::lastModified));
    long total = 0;
    for (File file : oldestFirst) {
      total += file.length();
    }
    for (File file : oldestFirst) {
      if (total <= maxBytes) {
        break;
      }
      long length = file.length();
      if (file.delete()) {
        total -= length;
      }
    }
  }
}
