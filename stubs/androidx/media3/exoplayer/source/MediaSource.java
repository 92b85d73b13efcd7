/*
 * Stand-in for media3 (androidx.media3), which is not served here. The stand-in's player loads no
 * media, so a MediaSource.Factory carries the data source setup the app chains.
 */
package androidx.media3.exoplayer.source;

public interface MediaSource {
  interface Factory {}
}
