/*
 * Lists the causes that can trigger a flush, from explicit calls to thresholds.
 */
package analytics.session;

public enum FlushReason {
    EXPLICIT,
    TIMER,
    SESSION_CHANGE,
    PERSISTED_EVENTS,
    EVENT_THRESHOLD,
    EAGER_FLUSHING_EVENT
}
