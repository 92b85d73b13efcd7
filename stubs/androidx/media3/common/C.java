/*
 * Stand-in for media3 (androidx.media3), which is not served here: the constants the app reads.
 */
package androidx.media3.common;

public final class C {
  /** A time or duration that is not known. */
  public static final long TIME_UNSET = Long.MIN_VALUE + 1;

  private C() {}
}
