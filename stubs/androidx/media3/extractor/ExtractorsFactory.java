/*
 * Stand-in for media3 (androidx.media3), which is not served here. The stand-in's player reads no
 * containers, so a factory of extractors is only handed along.
 */
package androidx.media3.extractor;

public interface ExtractorsFactory {}
