/*
 * Declares a single-constant enum whose only value is IAPParameters.
 */
package analytics.session;

public enum IapParameter {
    IAPParameters
}
