/*
 * Stand-in for media3 (androidx.media3), which is not served here: the default extractors factory.
 */
package androidx.media3.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {}
