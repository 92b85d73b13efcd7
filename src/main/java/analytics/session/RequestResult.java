/*
 * Lists request outcomes: success, server error, no connectivity, or an unclassified error.
 */
package analytics.session;

public enum RequestResult {
    SUCCESS,
    SERVER_ERROR,
    NO_CONNECTIVITY,
    UNKNOWN_ERROR
}
