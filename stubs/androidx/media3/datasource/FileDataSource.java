/*
 * Stand-in for media3 (androidx.media3), which is not served here: the factory of the source that
 * reads local files.
 */
package androidx.media3.datasource;

public final class FileDataSource {
  private FileDataSource() {}

  public static final class Factory implements DataSource.Factory {}
}
