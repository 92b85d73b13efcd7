/*
 * Stand-in for media3 (androidx.media3), which is not served here. The stand-in's player reads no
 * media, so a DataSource.Factory creates no data source: it carries the setup the app chains.
 */
package androidx.media3.datasource;

public interface DataSource {
  interface Factory {}
}
