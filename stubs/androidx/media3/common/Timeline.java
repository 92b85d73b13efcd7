/*
 * Stand-in for media3 (androidx.media3), which is not served here: what a player hands its
 * listeners when its playlist changes, one window per media item.
 */
package androidx.media3.common;

public abstract class Timeline {
  public abstract int getWindowCount();
}
