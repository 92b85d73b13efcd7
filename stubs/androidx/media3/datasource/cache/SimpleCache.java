/*
 * Stand-in for media3 (androidx.media3), which is not served here: a cache that keeps its files in
 * one folder. It creates the folder, lets its evictor trim what it finds there, and holds the
 * folder until release(): two caches may not share a folder at once.
 */
package androidx.media3.datasource.cache;

import androidx.media3.database.DatabaseProvider;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SimpleCache implements Cache {
  private static final Set<File> foldersInUse = new HashSet<>();

  private final File cacheDir;
  private boolean released;

  /** The database provider is taken as media3's cache takes it; the stand-in keeps no index. */
  public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
    this.cacheDir = cacheDir.getAbsoluteFile();
    synchronized (foldersInUse) {
      if (!foldersInUse.add(this.cacheDir)) {
        throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
      }
    }
    if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
      unlockFolder();
      throw new IllegalStateException("Failed to create cache directory: " + cacheDir);
    }
    evictor.onCacheInitialized(files());
  }

  @Override
  public synchronized long getCacheSpace() {
    long space = 0;
    for (File file : files()) {
      space += file.length();
    }
    return space;
  }

  @Override
  public synchronized void release() {
    if (!released) {
      released = true;
      unlockFolder();
    }
  }

  private List<File> files() {
    List<File> files = new ArrayList<>();
    File[] entries = cacheDir.listFiles();
    if (entries != null) {
      for (File entry : entries) {
        if (entry.isFile()) {
          files.add(entry);
        }
      }
    }
    return files;
  }

  private void unlockFolder() {
    synchronized (foldersInUse) {
      foldersInUse.remove(cacheDir);
    }
  }
}
