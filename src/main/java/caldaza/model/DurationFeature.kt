/*
 * Wraps a single Duration as a feature option.
 */
package caldaza.model

public data class DurationFeature(
    public final val duration: Duration,
)
